/*
 * Logs a message at error level under the fixed tag KlogUtil.
 */
package com.zaldario.jzgsportal.uitl;

import android.util.Log;

public class KlogUtil {
    private static final String TAG = "KlogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
