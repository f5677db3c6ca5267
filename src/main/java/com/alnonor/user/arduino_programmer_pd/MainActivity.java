/*
 * Hosts the projects screen and the controls screen in one container, choosing between them by the
 * index kept in MyApplication, and routes Back and the options menu for both. The static floating
 * button and ConnectedThread are how the fragments reach this activity. When the Bluetooth-enable
 * request comes back OK, the bonded devices are listed. The chosen address goes to a
 * BluetoothConnector thread, which leaves the socket in MyApplication. ConnectedThread later
 * writes to that socket. MyApplication holds the state the screens share: the index, the fragment
 * tag, the active project and the socket.
 */
package com.alnonor.user.arduino_programmer_pd;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alnonor.user.arduino_programmer_pd.utils.MyBluetoothModel;
import com.alnonor.user.arduino_programmer_pd.utils.OtherAppRecord;
import com.alnonor.user.arduino_programmer_pd.utils.OtherAppsDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Hosts the projects screen and the controls screen in one container, with the floating button
 * that each screen takes over.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so each fragment can show it and replace its click listener; a newly created activity
     * overwrites it in onCreate.
     */
    public static FloatingActionButton floatingActionButton;
    /**
     * Stays null until a device is picked in the paired list, and is replaced with a new instance
     * on every pick.
     */
    public static ConnectedThread connectedThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Published before any fragment is made, since each screen sets its click listener.
        floatingActionButton = findViewById(R.id.fab);
        // Each creation starts at index 0, so loadHomeFragment below shows the projects screen.
        MyApplication.setIndex(0);
        loadHomeFragment();
    }

    /**
     * Shows the controls screen when index 3 ("controls") is set, and the projects screen otherwise.
     */
    public void loadHomeFragment() {
        Fragment fragment;
        if (MyApplication.getIndex() == 3) fragment = new MyControlsFragment();
        else fragment = new MyProjectsFragment();
        // Replace drops whatever fragment is in the frame. The tag comes from MyApplication, so
        // callers set the tag before calling here.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment, MyApplication.getCurrentTag()).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        // The current screen handles Back first. For example, the projects screen in selection
        // mode ends the selection there, and nothing below runs.
        if (fragment instanceof IOnBackPressed && ((IOnBackPressed) fragment).onBackPressed()) return;
        // From the controls screen, Back resets the index and tag together before reloading, so
        // the new projects fragment gets a matching tag. From the projects screen, the default
        // Back finishes the activity.
        if (MyApplication.getIndex() == 3) {
            MyApplication.setIndex(0);
            MyApplication.setCurrentTag("projects");
            loadHomeFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The list has one entry built from this app's own name and package id, and the dialog is
        // tagged "other_apps" so it can be found again.
        if (item.getItemId() == R.id.other_apps) {
            ArrayList<OtherAppRecord> list = new ArrayList<>();
            list.add(new OtherAppRecord(R.drawable.app_icon, getString(R.string.app_name), getString(R.string.store_name), BuildConfig.APPLICATION_ID));
            new OtherAppsDialogFragment(list, getString(R.string.other_apps)).show(getSupportFragmentManager(), "other_apps");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 4 is the Bluetooth-enable request that the controls screen sends while not
     * connected. Once Bluetooth is on, the paired devices are offered and the chosen one connected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled enable, shows nothing.
        if (requestCode != 4 || resultCode != RESULT_OK) return;
        final ArrayList<MyBluetoothModel> devices = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // The device and label lists are filled in the same order, so the index a dialog click
        // reports selects the matching device. Each label is the name, a newline, then the
        // address.
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            MyBluetoothModel myBluetoothModel = new MyBluetoothModel();
            myBluetoothModel.setDeviceName(device.getName());
            myBluetoothModel.setDeviceAddress(device.getAddress());
            devices.add(myBluetoothModel);
            names.add(device.getName() + "\n" + device.getAddress());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle("Paired devices");
        builder.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The connection runs on the connector's own thread. ConnectedThread keeps no
                // socket itself and reads it from MyApplication at every write.
                new BluetoothConnector(devices.get(which).getDeviceAddress(), MainActivity.this).start();
                connectedThread = new ConnectedThread();
            }
        });
        builder.show();
    }

    /**
     * Writes to the socket that BluetoothConnector publishes through MyApplication.
     */
    public static class ConnectedThread {

        /**
         * The string is encoded with the platform default charset. An IOException from the stream
         * is caught and dropped, so the caller gets no signal that the write failed.
         */
        public void write(String input) {
            try {
                MyApplication.getMmSocket().getOutputStream().write(input.getBytes());
            } catch (IOException ignored) {}
        }
    }
}
