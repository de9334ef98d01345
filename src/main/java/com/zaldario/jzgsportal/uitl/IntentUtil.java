/*
 * Opens the dialer or a browser for a URL through one start helper that adapts the Intent to the
 * kind of Context.
 */
package com.zaldario.jzgsportal.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * 用tel:链接打开拨号界面
     */
    public static void openCallViewByUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    /**
     * 用浏览器打开链接，可用Application的context
     */
    public static void openBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // A non-Activity context such as the Application has no task to join, so starting an
            // activity from it needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
