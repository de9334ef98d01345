/*
 * Reads the pixel width and height of an activity's default display, filling a fresh
 * DisplayMetrics on each call.
 */
package com.solviza.base.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getWidthPx(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getHeightPx(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Values follow the current rotation, so width and height swap when the screen turns.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
