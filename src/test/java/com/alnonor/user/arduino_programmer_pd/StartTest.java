/*
 * Starts the main screen once, with no projects stored, and checks what launch sets up: thirty
 * non-zero icon ids, the three Lato typefaces, and the empty-list notice shown instead of the
 * list.
 */
package com.alnonor.user.arduino_programmer_pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;

/** The start: MainActivity in Robolectric, after MyApplication.onCreate. */
public class StartTest extends ScreenTestBase {

    @Test
    public void startLoadsIconsAndFontsAndShowsNoProjects() {
        // start() also idles the main looper, so work posted while the activity was being created
        // has run before these checks.
        start();
        assertEquals(30, MyApplication.MY_ICON.length);
        for (Integer id : MyApplication.MY_ICON) assertNotEquals(0, (int) id);
        assertNotNull(MyApplication.getTypefaceLatoRegular());
        assertNotNull(MyApplication.getTypefaceLatoHairline());
        assertNotNull(MyApplication.getTypefaceLatoLight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_projects_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }
}
