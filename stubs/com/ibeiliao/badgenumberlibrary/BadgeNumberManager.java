// Stand-in for the launcher badge library (a device feature that is not rebuilt here): it keeps
// the last number set.
package com.ibeiliao.badgenumberlibrary;

import android.content.Context;

public class BadgeNumberManager {
    private static int badgeNumber;

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager();
    }

    public void setBadgeNumber(int number) {
        badgeNumber = number;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }
}
