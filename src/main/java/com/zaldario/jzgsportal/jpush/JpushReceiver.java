/*
 * Handles push broadcasts by action: a registration broadcast stores the push ID through
 * UserService, and a received notification posts a JpushEvent on the default EventBus and raises
 * the launcher badge. An opened notification brings the app forward or starts it. The three action
 * checks are separate ifs, so each broadcast runs only the branch whose action string matches. The
 * static badge counter is shared by every receiver instance and is only ever increased here.
 */
package com.zaldario.jzgsportal.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.zaldario.jzgsportal.event.JpushEvent;
import com.zaldario.jzgsportal.uitl.SystemUtils;
import com.zaldario.jzgsportal.user.UserService;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManagerXiaoMi;

import org.greenrobot.eventbus.EventBus;

public class JpushReceiver extends BroadcastReceiver {
    /**
     * Badge count kept for the process, since the host makes a new receiver for each broadcast;
     * every received notification raises it.
     */
    private static int mCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown while handling is caught below and dropped, which ends handling.
        try {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();//获取数据

            if ("cn.jpush.android.REGISTRATION_ID".equals(action)) {//获取jpushid
                // The ID is read from the extra whose key is the same string as the action.
                String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                UserService.saveJpushId(context, registrationId);
            }
            if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {//接受到推送下来的通知
                EventBus.getDefault().post(new JpushEvent());
                mCount++;
                // The manufacturer name is compared ignoring case. That one manufacturer gets the
                // badge through a posted notification in setXiaomiBadgeNumber, and all others get
                // the current count from BadgeNumberManager directly.
                if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {//判断是不是小米手机
                    BadgeNumberManager.from(context).setBadgeNumber(mCount);
                } else {
                    setXiaomiBadgeNumber(context);
                }
            }
            if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {//信息被点击执行
                String packageName = SystemUtils.getAppProcessName(context);
                String json = bundle.getString("cn.jpush.android.EXTRA");//获取信息中数据
                // Missing or unparsable extras still open the app, with no message type.
                JpushBean jpushBean = null;
                try {
                    jpushBean = JSON.parseObject(json, JpushBean.class);
                } catch (Exception e) {
                }
                System.out.println("dddd--->" + jpushBean);
                String msg = jpushBean == null ? null : jpushBean.getMsgType();//获取属性值


                // When the process is alive, the app is reopened if its task is empty and moved to
                // the front otherwise, and the message type is not passed on.
                if (SystemUtils.isAppAlive(context, packageName)) {//app进程存活
                    if (SystemUtils.isTaskEmpty(context)) {//task栈是否为空
                        SystemUtils.reOpenApp(context);
                    } else {
                        SystemUtils.setTopApp(context);//前置到用户眼前
                    }
                } else {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);//获取app的启动页intent
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // Only these two message types are put on the launch intent, under the key
                    // "msg". Any other type, or null, starts the launch screen with no extra.
                    if ("msg007".equals(msg) || "msg005".equals(msg)) {
                        Bundle msgBundle = new Bundle();
                        msgBundle.putString("msg", msg);
                        launchIntent.putExtras(msgBundle);
                    }
                    context.startActivity(launchIntent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the badge by attaching the count to a notification and posting it. The fixed id 1000
     * makes each call replace the previous notification instead of adding another, and auto-cancel
     * removes it once tapped.
     */
    private void setXiaomiBadgeNumber(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("推送标题")
                .setContentText("我是推送内容")
                .setTicker("ticker")
                .setAutoCancel(true)
                .build();
        BadgeNumberManagerXiaoMi.setBadgeNumber(notification, mCount);
        int notifyId = 1000;
        manager.notify(notifyId, notification);
    }
}
