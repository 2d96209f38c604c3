// Stand-in for the maker's logging, written through android.util.Log.
package com.fenvabex.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "fenvabex";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void I(String msg) {
        Log.i(TAG, msg);
    }
}
