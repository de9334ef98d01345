/*
 * Builds a centred, square loading dialog from a layout, sized to half the screen height when the
 * activity requests landscape and half the width otherwise, showing either the given message or a
 * default loading text.
 */
package com.solviza.base.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviza.base.R;
import com.solviza.base.utils.ScreenUtil;

public class DialogFactory {

    /**
     * Defaults to cancelable, so the back key closes it, while touching outside never does.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg, true);
    }

    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        int layoutId = R.layout.loading_dialog;
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
        TextView tip = root.findViewById(R.id.tv_loading);

        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The context must be an Activity or these casts throw ClassCastException; for example a
        // portrait screen 1080 px wide gives a 540 by 540 px dialog.
        if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.height = (int) (ScreenUtil.getHeightPx((Activity) context) * 0.5);
        } else {
            params.height = (int) (ScreenUtil.getWidthPx((Activity) context) * 0.5);
        }
        params.width = params.height;
        Window window = dialog.getWindow();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // A null or empty message falls back to the loading string resource, and in that case the
        // tip's visibility is left as the layout sets it.
        if (!TextUtils.isEmpty(msg)) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(msg);
        } else {
            tip.setText(context.getString(R.string.loading));
        }
        return dialog;
    }
}
