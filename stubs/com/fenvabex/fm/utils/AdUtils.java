// Stand-in for the maker's ad view helpers, with only what this plug-in calls.
package com.fenvabex.fm.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdUtils {

    private static final String AD_FRAME = "ad_frame";

    public static ViewGroup getActivityRootViewGroup(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The frame over the game that holds the banner, added on first use.
     */
    public static ViewGroup getActivityViewFrame(Activity activity) {
        ViewGroup root = getActivityRootViewGroup(activity);
        View frame = root.findViewWithTag(AD_FRAME);
        if (frame == null) {
            frame = new FrameLayout(activity);
            frame.setTag(AD_FRAME);
            root.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return (ViewGroup) frame;
    }
}
