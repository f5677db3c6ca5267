/*
 * Loads shared resources once when the app process starts, then acts as a process-wide static
 * store that activities and fragments read and write through plain getters and setters. onCreate
 * looks up a drawable resource ID for each icon file name and stores it in MY_ICON, and loads
 * three Lato typefaces from assets; the typeface getters return null until onCreate has run. The
 * other fields hold navigation state, Bluetooth connection details (including the open socket and
 * the latest received text), the active project and purchase status. This class neither checks nor
 * persists any of them.
 */
package com.alnonor.user.arduino_programmer_pd;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.graphics.Typeface;

public class MyApplication extends Application {

    /**
     * currentTag starts as null, while the received-data and active-project strings start empty.
     */
    static String currentTag, LatestReceivedBluetoothData="", activeProject="";
    /**
     * Filled in onCreate with one resource ID per entry of MY_ICON_FILE_NAMES, so index i here, in
     * MY_ICON_FILE_NAMES and in MY_ICON_NAMES all describe the same icon; the 30 slots match the
     * 30 file names.
     */
    public static Integer MY_ICON[] = new Integer[30];
    public static String MY_ICON_FILE_NAMES[] = new String[]{
            "alarm", "arrow_bottom", "arrow_left", "arrow_right", "arrow_top", "barcode",
            "battery", "bluetooth", "computer", "display", "door", "drone", "electric_plug",
            "engine", "gears", "gyroscope", "key", "led", "light", "microprocessor", "motor",
            "play_icon", "potentiometer", "proximity_sensor", "resistor", "robot", "switch_icon",
             "transistor", "vehicle",  "wheel"
    };
    /**
     * Display labels in the same order as the file names, so a position picked from these labels
     * maps straight back to a file name and a resource ID.
     */
    public static String MY_ICON_NAMES[] = new String[]{
            "alarm", "arrow bottom", "arrow left", "arrow right", "arrow top", "barcode reader",
            "battery", "bluetooth device", "computer", "display unit", "door", "drone", "electric_plug",
            "engine", "gears", "gyroscope", "key", "led", "light", "microprocessor", "motor", "play",
            "potentiometer", "proximity sensor", "resistor", "robot", "switch", "transistor", "vehicle",
             "wheel"
    };
    static int navItemIndex;
    /**
     * Volatile, so a value written on one thread is seen by reads on any other thread.
     */
    static volatile boolean connected;
    private static String connectedBluetoothDevice;
    /**
     * Starts empty rather than null, unlike the device name field above it.
     */
    private static String connectedBluetoothDeviceMAC = "";
    private static BluetoothSocket mmSocket;

    /**
     * Stays false until setAppBought is called; every purchase check in the app reads this flag
     * through getAppBought.
     */
    public static boolean appBought;
    public static String appPrice = "";

    private static Typeface typefaceLatoRegular, typefaceLatoHairline, typefaceLatoLight;

    @Override
    public void onCreate() {
        super.onCreate();
        for (int i=0;i<MY_ICON_FILE_NAMES.length;i++){
            // getIdentifier returns 0 when no drawable has that name, which would leave 0 in that
            // slot.
            MY_ICON[i] = getResources().getIdentifier(MY_ICON_FILE_NAMES[i],"drawable", getPackageName());
        }
        typefaceLatoRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Regular.ttf");
        typefaceLatoHairline = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Hairline.ttf");
        typefaceLatoLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "LatoLatin-Light.ttf");
    }

    public static Typeface getTypefaceLatoHairline() {
        return typefaceLatoHairline;
    }

    public static Typeface getTypefaceLatoLight() {
        return typefaceLatoLight;
    }

    public static Typeface getTypefaceLatoRegular() {
        return typefaceLatoRegular;
    }

    public static void setCurrentTag(String menuItemTag) {
        currentTag = menuItemTag;
    }

    public static String getCurrentTag() {
        return currentTag;
    }

    public static void setIndex(int index) {
        navItemIndex = index;
    }

    public static int getIndex() {
        return navItemIndex;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    public static boolean getConnected() {
        return connected;
    }

    public static void setActiveProject(String project) {
        activeProject = project;
    }

    public static String getActiveProject() {
        return activeProject;
    }

    public static void setLatestReceivedBluetoothData(String receivedData) {
        LatestReceivedBluetoothData = receivedData;
    }

    public static String getLatestReceivedBluetoothData() {
        return LatestReceivedBluetoothData;
    }

    public static void setConnectedBluetoothDevice(String text) {
        connectedBluetoothDevice = text;
    }

    public static String getConnectedBluetoothDevice() {
        return connectedBluetoothDevice;
    }

    public static void setConnectedBluetoothDeviceMAC(String text) {
        connectedBluetoothDeviceMAC = text;
    }

    public static String getConnectedBluetoothDeviceMAC() {
        return connectedBluetoothDeviceMAC;
    }

    public static void setMmSocket(BluetoothSocket bluetoothSocket) {
        mmSocket = bluetoothSocket;
    }

    public static BluetoothSocket getMmSocket() {
        return mmSocket;
    }

    public static boolean getAppBought() {
        return appBought;
    }

    public static void setAppBought(boolean appBought) {
        MyApplication.appBought = appBought;
    }

    public static String getAppPrice() {
        return appPrice;
    }

    public static void setAppPrice(String appPrice) {
        MyApplication.appPrice = appPrice;
    }

}
