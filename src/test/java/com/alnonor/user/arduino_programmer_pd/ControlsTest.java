/*
 * Tests the controls screen of project Lamp, which starts with one click control. They cover the
 * row fields and Back to the projects screen, adding controls through the floating button
 * (including a blank name), editing through the overflow menu and after rotation, and deleting.
 */
package com.alnonor.user.arduino_programmer_pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.alnonor.user.arduino_programmer_pd.utils.MyControlsModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J7 to J10: the controls screen of a project. */
public class ControlsTest extends ScreenTestBase {

    @Before
    public void openLamp() {
        db().createProject("Lamp", "no", "alarm");
        db().addControl("Lamp", "LED on", "1", "click", "no", "alarm");
        start();
        row(0).performClick();
        idle();
    }

    /**
     * With press false the click radio is left as it is, which the tests expect to save as a click
     * control; a negative icon leaves the no-icon choice.
     */
    private void addControl(String name, String value, boolean press, int icon) {
        activity.findViewById(R.id.fab).performClick();
        idle();
        Dialog dialog = dialog();
        setText(dialog, R.id.controlNameEdit, name);
        setText(dialog, R.id.controlValueEdit, value);
        if (press) click(dialog, R.id.pressRadio);
        if (icon >= 0) {
            click(dialog, R.id.radioButton2);
            pickIcon(dialog, icon);
        }
        click(dialog, R.id.done_popup);
    }

    @Test
    public void openProjectShowsItsControlsAndBackReturns() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MyControlsFragment);
        assertEquals("LED on", text(row(0), R.id.control_name));
        // Rows prefix the value with "data : ", show the method word, and put the first letter of
        // the name on top, so "LED on" gives "L".
        assertEquals("data : 1", text(row(0), R.id.control_data));
        assertEquals("click", text(row(0), R.id.if_click));
        assertEquals("L", text(row(0), R.id.control_name_top_text));

        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MyProjectsFragment);
        // The projects list shows each project's first control followed by " . . .".
        assertEquals("LED on . . .", text(row(0), R.id.first_command));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addClickAndPressControls() {
        addControl("Blink", "B", false, -1);
        // Icon position 20 is saved as the file name "motor".
        addControl("Motor", "M", true, 20);
        ArrayList<MyControlsModel> saved = db().getControls("Lamp");
        assertEquals(3, saved.size());
        // New controls come after the existing one, at indices 1 and 2.
        assertEquals("Blink", saved.get(1).getControlName());
        assertTrue(saved.get(1).getClickControl());
        assertFalse(saved.get(1).getHasImageIcon());
        assertEquals("M", saved.get(2).getControlValue());
        assertFalse(saved.get(2).getClickControl());
        assertEquals("motor", saved.get(2).getImageIconID());
        assertEquals("Motor", text(row(2), R.id.control_name));
        assertEquals("press", text(row(2), R.id.if_click));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.project_name_image).getVisibility());

        // A single space trims to an empty name, so a toast is shown and the count stays at 3.
        addControl(" ", "X", false, -1);
        assertEquals("Enter a valid control name", ShadowToast.getTextOfLatestToast());
        assertEquals(3, db().getControls("Lamp").size());
    }

    @Test
    public void editControlThroughItsMenu() {
        // Overflow item 1 edits the control and item 0 deletes it.
        overflowItem(row(0), 1);
        Dialog dialog = dialog();
        assertEquals("LED on", text(dialog.getWindow().getDecorView(), R.id.controlNameEdit));
        assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.controlValueEdit));
        setText(dialog, R.id.controlNameEdit, "LED off");
        setText(dialog, R.id.controlValueEdit, "0");
        click(dialog, R.id.pressRadio);
        click(dialog, R.id.done_popup);
        MyControlsModel saved = db().getControls("Lamp").get(0);
        assertEquals("LED off", saved.getControlName());
        assertEquals("0", saved.getControlValue());
        assertFalse(saved.getClickControl());
        assertEquals("LED off", text(row(0), R.id.control_name));
        assertEquals("data : 0", text(row(0), R.id.control_data));

        overflowItem(row(0), 1);
        // After rotate(), the rebuilt dialog still shows the edited name, read through the
        // position kept in its arguments.
        rotate();
        assertEquals("LED off", text(dialog().getWindow().getDecorView(), R.id.controlNameEdit));
    }

    @Test
    public void deleteControlThroughItsMenu() {
        overflowItem(row(0), 0);
        confirm();
        assertTrue(db().getControls("Lamp").isEmpty());
        // Once the list is empty, row(0) has no view.
        assertEquals(null, row(0));
    }
}
