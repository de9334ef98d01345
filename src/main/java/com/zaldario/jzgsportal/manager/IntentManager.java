/*
 * Starts activities from a caller's context: a given activity class with optional extras, the
 * dialer with a number, or the shared web activity. The goBaseWeb overloads chain downward,
 * passing empty strings as defaults. Empty values are left out of the bundle, so the web screen
 * finds the key missing rather than empty.
 */
package com.zaldario.jzgsportal.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaldario.jzgsportal.web.BaseWebActivity;
import com.solviza.base.manager.BaseApplication;

public class IntentManager {
    private static Context mContext = BaseApplication.getContext();

    public static void go(Context context, Class ac) {
        go(context, ac, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public static void go(Context context, Class ac, Bundle bundle) {
        Intent intent = new Intent(context, ac);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        intent.setData(Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    public static void goBaseWeb(Context context, String url) {
        goBaseWeb(context, url, "");
    }

    public static void goBaseWeb(Context context, String url, String title) {
        goBaseWeb(context, url, title, "");
    }

    public static void goBaseWeb(Context context, String url, String title, String type) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
            Log.e("url", "url==" + url);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
            Log.e("title", "title==" + title);
        }
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("type", type);
            Log.e("type", "type==" + type);
        }
        goBaseWeb(context, bundle);
    }

    /**
     * Every other goBaseWeb overload ends here. The bundle's url, title and type keys are the only
     * extras set.
     */
    public static void goBaseWeb(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
