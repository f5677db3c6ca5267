package com.alnonor.user.arduino_programmer_pd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts the app as a person would and works its screens: rows, overflow menus and dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void resetProcessState() {
        // MyApplication keeps its state in static fields, which outlive one test.
        MyApplication.setConnected(false);
        MyApplication.setAppBought(false);
    }

    static DBHelper db() {
        return new DBHelper(RuntimeEnvironment.getApplication());
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Rotates the screen: the activity and its fragments are rebuilt from their saved state. */
    void rotate() {
        activity = controller.recreate().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position of the list on the shown screen. */
    View row(int position) {
        RecyclerView list = activity.findViewById(R.id.frame).findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the row's overflow menu and picks item (0 delete, 1 rename). */
    static void overflowItem(View row, int item) {
        row.findViewById(R.id.over_flow).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, item);
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static void setText(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Picks the icon at position in the dialog's icon spinner. */
    static void pickIcon(Dialog dialog, int position) {
        ((Spinner) dialog.findViewById(R.id.project_icon_spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Confirms the open Yes/No question. */
    static void confirm() {
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
