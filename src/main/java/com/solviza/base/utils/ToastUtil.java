/*
 * Shows toasts through one static Toast so a new toast can replace a recent one. Each show method
 * cancels the previous toast if it appeared less than 500 ms ago, then builds a new toast from
 * text or a string resource, shows it and records the time. hideToast cancels whichever toast was
 * shown last.
 */
package com.solviza.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Last toast shown, kept so the next show call or hideToast can cancel it.
     */
    private static Toast toast;

    /**
     * Wall-clock milliseconds when the last toast was shown; drives the 500 ms replace window.
     */
    private static long toastTime;

    // toast统一处理
    public static void showShort(Context context, CharSequence message) {
        // A call 300 ms after the previous toast cancels it, while a call after 800 ms leaves it
        // and hands both toasts to the system.
        if (toast != null && System.currentTimeMillis() - toastTime < 500)
            toast.cancel();

        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        toastTime = System.currentTimeMillis();
    }

    /**
     * Here message is a string resource id resolved by Toast.makeText.
     */
    public static void showShort(Context context, int message) {
        if (toast != null && System.currentTimeMillis() - toastTime < 500)
            toast.cancel();

        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        toastTime = System.currentTimeMillis();
    }

    public static void showLong(Context context, CharSequence message) {
        if (toast != null && System.currentTimeMillis() - toastTime < 500)
            toast.cancel();

        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        toastTime = System.currentTimeMillis();
    }
    public static void showLong(Context context, int message) {
        if (toast != null && System.currentTimeMillis() - toastTime < 500)
            toast.cancel();

        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        toastTime = System.currentTimeMillis();
    }

    public static void show(Context context, CharSequence message, int length) {
        if (toast != null && System.currentTimeMillis() - toastTime < 500)
            toast.cancel();

        // The length is passed straight through, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast = Toast.makeText(context, message, length);
        toast.show();
        toastTime = System.currentTimeMillis();
    }

    public static void show(Context context, int message, int length) {
        if (toast != null && System.currentTimeMillis() - toastTime < 500)
            toast.cancel();

        toast = Toast.makeText(context, message, length);
        toast.show();
        toastTime = System.currentTimeMillis();
    }

    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Styles the given toast with a TextView of 20dp text, a fixed background and padding, and
     * centers it on screen.
     */
    private static void setView(Context context, Toast toast, CharSequence
            text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue
                .COMPLEX_UNIT_DIP, 20);
        textView.setBackgroundColor(Color.parseColor("#ff88ff"));
        textView.setPadding(30, 10, 30, 10);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }
}
