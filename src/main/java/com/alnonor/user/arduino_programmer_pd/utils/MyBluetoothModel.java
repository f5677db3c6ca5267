/*
 * Plain data holder for one Bluetooth device entry: a name, an address, an integer type, the
 * platform BluetoothDevice object and a connected flag. Each field is set and read through paired
 * setters and getters with no validation, so a field stays null or zero until a caller fills it.
 */
package com.alnonor.user.arduino_programmer_pd.utils;

import android.bluetooth.BluetoothDevice;

public class MyBluetoothModel {
    private String deviceName;
    private String deviceAddress;
    private int bluetoothDeviceType;
    /**
     * Public as well as wrapped by a getter and setter, so other code can replace it without
     * calling setBluetoothDevice.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Starts false, and only setConnected changes it, so a new entry reads as not connected.
     */
    private boolean connected = false;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDeviceType(int bluetoothDeviceType) {
        this.bluetoothDeviceType = bluetoothDeviceType;
    }

    public int getBluetoothDeviceType() {
        return bluetoothDeviceType;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean getConnected() {
        return connected;
    }

}
