// Stand-in for the maker's unit conversion, with only what this plug-in calls.
package com.fenvabex.utils;

import android.content.res.Resources;

public class ConvertUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
