/*
 * Tests the projects screen. They cover names kept once regardless of letter case, rows showing
 * the first control, adding through the floating button, the one-project limit of the free
 * version, renaming with an icon, deleting one or several projects, and ending selection mode.
 */
package com.alnonor.user.arduino_programmer_pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.alnonor.user.arduino_programmer_pd.utils.FullVersionDialog;
import com.alnonor.user.arduino_programmer_pd.utils.MyProjectsModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J1 to J6: the projects screen. */
public class ProjectsTest extends ScreenTestBase {

    /**
     * Joins every project name with a trailing ';', for example "Lamp;Fan;", or "" when there are
     * none.
     */
    private static String names() {
        StringBuilder names = new StringBuilder();
        for (MyProjectsModel project : db().getProjectNames()) names.append(project.getProjectName()).append(';');
        return names.toString();
    }

    @Test
    public void aProjectNameIsSavedOnce() {
        DBHelper db = db();
        // createProject returns false when it saves a name and true when the name already exists
        // in any letter case, so only the first Lamp is kept.
        assertFalse(db.createProject("Lamp", "no", "alarm"));
        assertTrue(db.createProject("Lamp", "yes", "led"));
        assertTrue(db.createProject("LAMP", "no", "alarm"));
        assertEquals("Lamp;", names());
        // The first save is the one kept, with icon presence "no".
        assertFalse(db.getProjectNames().get(0).getHasImageIcon());
        // Deleting a project that does not exist returns false and changes nothing.
        assertFalse(db.deleteProject("Fan"));
        assertEquals("Lamp;", names());
    }

    @Test
    public void listShowsEachProjectWithItsFirstControl() {
        db().createProject("Lamp", "no", "alarm");
        db().addControl("Lamp", "LED on", "1", "click", "no", "alarm");
        db().createProject("Fan", "yes", "motor");
        start();
        assertEquals("Lamp", text(row(0), R.id.project_name));
        assertEquals("LED on . . .", text(row(0), R.id.first_command));
        assertEquals("Fan", text(row(1), R.id.project_name));
        // A project without controls shows "no controls . . ." instead of a first control.
        assertEquals("no controls . . .", text(row(1), R.id.first_command));
    }

    @Test
    public void addProjectThroughTheButtonAndDialog() {
        start();
        activity.findViewById(R.id.fab).performClick();
        idle();
        Dialog dialog = dialog();
        // A name of only spaces is refused with a toast, and nothing is saved.
        setText(dialog, R.id.projectEditView, "  ");
        click(dialog, R.id.done_popup);
        assertEquals("Enter a valid project name", ShadowToast.getTextOfLatestToast());
        assertEquals("", names());

        activity.findViewById(R.id.fab).performClick();
        idle();
        dialog = dialog();
        setText(dialog, R.id.projectEditView, "Robot");
        click(dialog, R.id.radioButton2);
        // Icon position 25 is saved as the file name "robot".
        pickIcon(dialog, 25);
        click(dialog, R.id.done_popup);
        ArrayList<MyProjectsModel> saved = db().getProjectNames();
        assertEquals("Robot", saved.get(0).getProjectName());
        assertEquals("robot", saved.get(0).getImageIconID());
        assertEquals("Robot", text(row(0), R.id.project_name));
        assertEquals("no controls . . .", text(row(0), R.id.first_command));

        // A name already taken, in any letter case, is refused and not listed.
        MyApplication.setAppBought(true);
        activity.findViewById(R.id.fab).performClick();
        idle();
        setText(dialog(), R.id.projectEditView, "robot");
        click(dialog(), R.id.done_popup);
        assertEquals("Enter a valid project name", ShadowToast.getTextOfLatestToast());
        assertEquals("Robot;", names());
        assertEquals(null, row(1));
    }

    @Test
    public void freeVersionHoldsOneProject() {
        db().createProject("Lamp", "no", "alarm");
        start();
        activity.findViewById(R.id.fab).performClick();
        idle();
        // The full-version dialog is tagged "example dialog", and the add dialog never opens.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("example dialog");
        assertTrue(shown instanceof FullVersionDialog);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("add_new_project"));
        assertFalse(MyApplication.getAppBought());

        MyApplication.setAppBought(true);
        activity.findViewById(R.id.fab).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("add_new_project") != null);
    }

    @Test
    public void renameProjectAndChooseItsIcon() {
        db().createProject("Lamp", "no", "alarm");
        db().addControl("Lamp", "LED on", "1", "click", "no", "alarm");
        db().createProject("Fan", "no", "alarm");
        start();
        overflowItem(row(0), 1);
        // The dialog is rebuilt after rotate() and still shows the name Lamp.
        rotate();
        Dialog dialog = dialog();
        assertEquals("Lamp", text(dialog.getWindow().getDecorView(), R.id.projectEditView));
        setText(dialog, R.id.projectEditView, "Desk lamp");
        click(dialog, R.id.radioButton2);
        // Icon position 17 is saved as "led".
        pickIcon(dialog, 17);
        click(dialog, R.id.done_popup);
        MyProjectsModel saved = db().getProjectNames().get(0);
        assertEquals("Desk lamp", saved.getProjectName());
        assertEquals("led", saved.getImageIconID());
        // The controls follow the renamed project.
        assertEquals("LED on", db().getControls("Desk lamp").get(0).getControlName());
        assertEquals("Desk lamp", text(row(0), R.id.project_name));

        // The name of another project, in any letter case, is refused and nothing changes.
        overflowItem(row(0), 1);
        // "fan" clashes with Fan when letter case is ignored, so neither the name nor the controls
        // change.
        setText(dialog(), R.id.projectEditView, "fan");
        click(dialog(), R.id.done_popup);
        assertEquals("Desk lamp;Fan;", names());
        assertEquals("LED on", db().getControls("Desk lamp").get(0).getControlName());
    }

    @Test
    public void deleteOneProjectThroughItsMenu() {
        db().createProject("Lamp", "no", "alarm");
        db().createProject("Fan", "no", "alarm");
        start();
        overflowItem(row(0), 0);
        confirm();
        assertEquals("Fan;", names());
        assertEquals("Fan", text(row(0), R.id.project_name));
        assertEquals(null, row(1));
    }

    @Test
    public void deleteExactlyTheSelectedProjects() {
        db().createProject("A", "no", "alarm");
        db().createProject("B", "no", "alarm");
        db().createProject("C", "no", "alarm");
        start();
        // A long click starts selection with A, a click adds B, and the menu's delete removes both
        // and ends selection.
        row(0).performLongClick();
        row(1).performClick();
        shadowOf(activity).clickMenuItem(R.id.delete);
        confirm();
        assertEquals("C;", names());
        assertEquals("C", text(row(0), R.id.project_name));
        assertFalse(MyProjectsFragment.myProjectsAdapter.getMultiSelectionEnabled());

        // A selected project deleted through its own menu leaves the rest of the selection whole.
        db().createProject("D", "no", "alarm");
        // start() again lists C and D. Both are selected, C is deleted through its own menu, and
        // the menu delete then removes D, which is still selected.
        start();
        row(0).performLongClick();
        row(1).performClick();
        overflowItem(row(0), 0);
        confirm();
        shadowOf(activity).clickMenuItem(R.id.delete);
        confirm();
        assertEquals("", names());
    }

    @Test
    public void selectionModeEndsOnBackOrWhenNothingIsSelected() {
        db().createProject("A", "no", "alarm");
        start();
        row(0).performLongClick();
        assertEquals(R.menu.edit_menu, MyProjectsFragment.myProjectsAdapter.getActiveMenu());
        // Clicking the only selected row deselects it, which ends selection mode and restores the
        // main menu.
        row(0).performClick();
        assertFalse(MyProjectsFragment.myProjectsAdapter.getMultiSelectionEnabled());
        assertEquals(R.menu.menu_main, MyProjectsFragment.myProjectsAdapter.getActiveMenu());

        row(0).performLongClick();
        assertTrue(MyProjectsFragment.myProjectsAdapter.getMultiSelectionEnabled());
        // The first Back only ends selection; the second finishes the activity.
        activity.onBackPressed();
        assertFalse(MyProjectsFragment.myProjectsAdapter.getMultiSelectionEnabled());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
