/*
 * Groups string action constants and a foreground-service notification ID so every class that
 * sends or compares them uses one shared value.
 */
package com.alnonor.user.arduino_programmer_pd.utils;

public class Constants {

    /**
     * Interface fields are implicitly public static final, so these work as named constants
     * without any instance.
     */
    public interface ACTION {
        String MAIN_ACTION = "com.bluetooth.ken.action.main";
        String STARTFOREGROUND_ACTION = "com.bluetooth.ken.action.startforeground";
        String STOPFOREGROUND_ACTION = "com.bluetooth.ken.action.stopforeground";
        String STOPFOREGROUND_ACTION_FROM_WITHIN = "com.bluetooth.ken.action.stopforeground.within";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 10144;
    }

}
