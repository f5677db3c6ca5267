/*
 * Opens the other apps dialog from the menu and checks that it survives rotation, lists one row,
 * and opens the app's market details page when that row is tapped.
 */
package com.alnonor.user.arduino_programmer_pd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import org.junit.Test;

/** J15: the other apps dialog from the projects screen's menu. */
public class OtherAppsTest extends ScreenTestBase {

    @Test
    public void menuItemListsTheAppAndOpensItsStorePage() {
        start();
        shadowOf(activity).clickMenuItem(R.id.other_apps);
        idle();
        // The dialog is looked up by its tag only after rotation, so the re-created dialog is the
        // one checked.
        rotate();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("other_apps");
        RecyclerView list = shown.getDialog().findViewById(R.id.recyclerView);
        // Measure and layout give the list a 1000 by 1000 area so row 0 is bound; otherwise
        // findViewByPosition finds no view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("1", text(row, R.id.index));
        assertEquals("Arduino Programmer", text(row, R.id.money));

        ((MaterialRippleLayout) row.findViewById(R.id.material_ripple_layout)).getChildAt(0).performClick();
        // The tap starts a VIEW intent to the market URI built from the package id.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, intent.getDataString());
    }
}
