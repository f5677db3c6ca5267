/*
 * Robolectric tests that drive MainActivity with a shadowed Bluetooth adapter bonded to one board,
 * opening project Lamp with a click control and a press control. connect() goes through the enable
 * request and the paired-devices dialog, then waits for the connector thread. received() drains
 * the bytes written to the socket's shadow sink. The tests check that clicks send once, that
 * presses repeat until release or cancel, that a failed connect is reported, and that voice
 * commands are matched to controls.
 */
package com.alnonor.user.arduino_programmer_pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** J11 to J14: connecting to the board, sending click and press controls, and voice commands. */
public class BluetoothTest extends ScreenTestBase {

    /**
     * The same address serves as the bonded device and as the connector target.
     */
    private static final String BOARD = "00:11:22:33:44:55";

    @Before
    public void openLampWithABondedBoard() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice board = adapter.getRemoteDevice(BOARD);
        shadowOf(board).setName("HC-05");
        shadowOf(board).setUuids(new ParcelUuid[] {ParcelUuid.fromString("00001101-0000-1000-8000-00805f9b34fb")});
        // With one bonded device, the paired list has a single row at index 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(board));

        // Row 0 will be a click control sending "1", and row 1 a press control sending "F".
        db().createProject("Lamp", "no", "alarm");
        db().addControl("Lamp", "LED on", "1", "click", "no", "alarm");
        db().addControl("Lamp", "Forward", "F", "press", "no", "alarm");
        start();
        row(0).performClick();
        idle();
    }

    /** The Bluetooth-enable request (code 4) went out; it comes back OK. */
    private void enableRequestReturnsOk() {
        // The next started-for-result intent must be the enable request. Answering it OK runs
        // MainActivity.onActivityResult, which shows the paired-devices dialog.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(4, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Tapping a control while not connected leads to the paired devices; the board is picked. */
    private void connect() throws InterruptedException {
        row(0).findViewById(R.id.control_overlay).performClick();
        enableRequestReturnsOk();
        AlertDialog devices = (AlertDialog) dialog();
        // The label is built in MainActivity as the name, a newline, then the address.
        assertEquals("HC-05\n" + BOARD, devices.getListView().getAdapter().getItem(0));
        devices.getListView().performItemClick(null, 0, 0);
        // This polls up to 100 times at 20 ms, about two seconds, for the connector thread to set
        // the connected flag.
        for (int i = 0; i < 100 && !MyApplication.getConnected(); i++) Thread.sleep(20);
        assertTrue(MyApplication.getConnected());
    }

    /**
     * Reads everything written since the last call, so each call returns only new bytes, and ""
     * when nothing was sent.
     */
    private static String received() throws IOException {
        InputStream sink = shadowOf(MyApplication.getMmSocket()).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes);
    }

    private static void touch(View view, int action) {
        // Down time and event time are the same; the touch is at (1, 1) with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /**
     * The phrases become the EXTRA_RESULTS list and are returned OK to the request the voice
     * button started.
     */
    private void speak(String... phrases) {
        activity.findViewById(R.id.voice_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrases)));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, heard);
        idle();
    }

    @Test
    public void connectThenTapAClickControlSendsItsValueOnce() throws Exception {
        connect();
        // The tap goes to the control's overlay, not to the row.
        row(0).findViewById(R.id.control_overlay).performClick();
        assertEquals("1", received());

        // A press control made a click control sends once, however long the tap.
        overflowItem(row(1), 1);
        click(dialog(), R.id.clickRadio);
        click(dialog(), R.id.done_popup);
        View forward = row(1).findViewById(R.id.control_overlay);
        touch(forward, MotionEvent.ACTION_DOWN);
        // The hold of 250 ms is longer than the 100 ms repeat, yet a click control still sends "F"
        // just once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        touch(forward, MotionEvent.ACTION_UP);
        idle();
        assertEquals("F", received());
    }

    @Test
    public void holdAPressControlSendsItsValueEvery100ms() throws Exception {
        View forward = row(1).findViewById(R.id.control_overlay);
        touch(forward, MotionEvent.ACTION_DOWN);
        // A touch while disconnected sends the enable request instead of data. Taking it here
        // leaves connect() to answer the next request.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        connect();
        touch(forward, MotionEvent.ACTION_DOWN);
        idle();
        // The first "F" is sent at once on DOWN, and a second follows after 100 ms; each
        // received() call drains the sink.
        assertEquals("F", received());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("F", received());
        touch(forward, MotionEvent.ACTION_UP);
        // If the repeat had kept running, 300 ms would give three more sends, so "" shows it
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", received());

        // The list takes the gesture (a scroll): the repeat stops as on release.
        touch(forward, MotionEvent.ACTION_DOWN);
        idle();
        assertEquals("F", received());
        touch(forward, MotionEvent.ACTION_CANCEL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", received());
    }

    @Test
    public void failedConnectLeavesItDisconnected() throws Exception {
        // Building the connector already makes a socket available through MyApplication, before
        // start.
        BluetoothConnector connector = new BluetoothConnector(BOARD, activity);
        // The board does not answer: the socket is shut before the connect goes through.
        shadowOf(MyApplication.getMmSocket()).setConnectException(new IOException("no answer"));
        MyApplication.getMmSocket().close();
        connector.start();
        // join waits for the connector thread to end, and idle then runs the toast it posted.
        connector.join();
        idle();
        assertFalse(MyApplication.getConnected());
        assertEquals("Unable to connect to Bluetooth Device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceCommandSendsTheControlNamed() throws Exception {
        connect();
        // The first phrase matches no control, but the second does.
        speak("forward please", "Forward");
        assertEquals("F", received());
        assertEquals("Forward", MyControlsFragment.function.getText().toString());

        speak("backward");
        assertEquals("", received());
        assertEquals("No Match Found", ShadowToast.getTextOfLatestToast());
        assertEquals("backward", MyControlsFragment.function.getText().toString());
    }

    @Test
    public void voiceCommandWhileDisconnectedAsksForBluetooth() {
        // While disconnected, a voice command shows a toast and asks for Bluetooth. An OK answer
        // then shows the paired-devices dialog.
        speak("Forward");
        assertEquals("Connect to a Bluetooth Device", ShadowToast.getTextOfLatestToast());
        enableRequestReturnsOk();
        assertTrue(dialog() instanceof AlertDialog);
    }
}
