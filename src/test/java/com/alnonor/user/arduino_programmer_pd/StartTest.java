package com.alnonor.user.arduino_programmer_pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsIconsAndFontsAndShowsNoProjects() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(30, MyApplication.MY_ICON.length);
        for (Integer id : MyApplication.MY_ICON) assertNotEquals(0, (int) id);
        assertNotNull(MyApplication.getTypefaceLatoRegular());
        assertNotNull(MyApplication.getTypefaceLatoHairline());
        assertNotNull(MyApplication.getTypefaceLatoLight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_projects_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }
}
