package com.oblatix.util;

import android.util.Log;

public class LogUtil {
    /**
     * All of the app's logs share this tag.
     */
    private static final String TAG = "oblatix";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
