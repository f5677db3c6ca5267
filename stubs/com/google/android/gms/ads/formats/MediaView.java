// Stand-in for the ad SDK's MediaView (com.google.android.gms.ads.formats): a plain view in the
// ad layout, never given media.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
