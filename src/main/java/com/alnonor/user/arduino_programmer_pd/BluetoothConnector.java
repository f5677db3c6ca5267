package com.alnonor.user.arduino_programmer_pd;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.UUID;

/**
 * Opens an insecure RFCOMM connection on a background thread: the constructor only creates the
 * socket, and start() runs the blocking connect.
 */
public class BluetoothConnector extends Thread {
	public static BluetoothSocket mmSocket;
	private Activity activity;
	
	/**
	 * The device must report at least one cached service UUID, because the first one is used for
	 * the socket.
	 */
	public BluetoothConnector(String BTAddress, Activity a) {
		BluetoothDevice mmDevice = null;
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		activity = a;
		
		// MAC address of remote Bluetooth device
		mmDevice = mBluetoothAdapter.getRemoteDevice(BTAddress);
		
		// Get the first service UUID of the device
		UUID uuid = mmDevice.getUuids()[0].getUuid();
		
		// Get a Bluetooth Socket to connect with the given BluetoothDevice
		mmSocket = null;
		try {
			mmSocket = mmDevice.createInsecureRfcommSocketToServiceRecord(uuid);
		} catch (IOException ignored) {}
		// The socket is published both in the static field and through MyApplication; it is null
		// here if socket creation threw, and run() then reports a failed connect.
		MyApplication.setMmSocket(mmSocket);
	}
	
	@Override
	public void run() {
		// cancel scanning operation
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		try {
			// connect to the device through the socket. This will block until it
			// succeeds or throws an exception
			if (mmSocket == null) throw new IOException("no socket");
			mmSocket.connect();
			MyApplication.setConnected(true);
		} catch (IOException connectException) {
			try {
				// unable to connect, close the socket and get out
				if (mmSocket != null) mmSocket.close();
				// The connected flag and the toast are updated on the UI thread, since run()
				// executes on this background thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MyApplication.setConnected(false);
						Toasty.error(activity.getApplicationContext(), "Unable to connect to Bluetooth Device", Toast.LENGTH_SHORT, true).show();
					}
				});
			} catch (IOException ignored) {}
			return;
		}
	}
	
	/** Will cancel an in-progress connection, and close the socket */
	public void cancel() {
		try {
			mmSocket.close();
		} catch (IOException ignored) {}
	}
}
