// Stand-in for the launcher badge library's Xiaomi path (see BadgeNumberManager): the number rides
// on the notification that is posted next.
package com.ibeiliao.badgenumberlibrary;

import android.app.Notification;

public class BadgeNumberManagerXiaoMi {
    public static void setBadgeNumber(Notification notification, int number) {
        notification.number = number;
    }
}
