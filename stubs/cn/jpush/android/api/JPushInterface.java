// Stand-in for the JPush push service's client (a push service that is not rebuilt here): it
// keeps the alias that is in force for this device.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /**
     * The alias in force, null when none is set.
     */
    public static String getAlias() {
        return alias;
    }
}
