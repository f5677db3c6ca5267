/*
 * Item decoration that pads every RecyclerView item by a fixed spacing. The spacing is given in dp
 * and converted once to pixels in the constructor, using the activity's display metrics. With
 * includeEdge set, all four sides get the spacing; otherwise the bottom is left unset.
 */
package com.alnonor.user.arduino_programmer_pd.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDecorator extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean includeEdge;
    private Activity activity;

    public RecyclerViewDecorator(Activity activity, int spacing, boolean includeEdge) {
        this.activity = activity;
        // dpToPx reads the activity field, so that field must be assigned before this call; for
        // example, 8 dp at density 2.0 becomes 16 px.
        this.spacing = dpToPx(spacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets from neighbouring items add up, so with includeEdge the gap between two stacked
        // items is the spacing below one plus the spacing above the next.
        if (includeEdge) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
        }
    }

    private int dpToPx(int dp) {
        Resources r = activity.getResources();
        // Math.round turns the fractional result into whole pixels; for example, 5 dp at density
        // 1.5 gives 7.5 and rounds to 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
