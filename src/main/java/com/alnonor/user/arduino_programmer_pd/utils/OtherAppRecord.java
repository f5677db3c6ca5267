package com.alnonor.user.arduino_programmer_pd.utils;

import java.io.Serializable;

/**
 * One row of the other apps list: its icon, name, store and the package name its store page uses.
 */
public class OtherAppRecord implements Serializable {

    private int imageID;
    private String appName, storeName, packageName;

    public OtherAppRecord(int imageID, String appName, String storeName, String packageName) {
        this.imageID = imageID;
        this.appName = appName;
        this.storeName = storeName;
        this.packageName = packageName;
    }

    public int getImageID() {
        return imageID;
    }

    public String getAppName() {
        return appName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPackageName() {
        return packageName;
    }
}
