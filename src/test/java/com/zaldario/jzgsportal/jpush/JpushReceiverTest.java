/*
 * Sends the push service's broadcast actions through the application and checks what the receiver
 * does: it stores the registration id under UserService.KEY_JPUSH_ID, posts a JpushEvent and
 * raises the badge count for a received notification, and for an opened notification starts
 * MainActivity in a way that depends on whether the process looks alive and whether a MainActivity
 * is open. Each broadcast is followed by an idle so the receiver has run before the assertions.
 * Only tests that register on EventBus see events; unregister runs after every test.
 */
package com.zaldario.jzgsportal.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.solviza.base.utils.SPUtil;
import com.zaldario.jzgsportal.AppTestCase;
import com.zaldario.jzgsportal.MainActivity;
import com.zaldario.jzgsportal.event.JpushEvent;
import com.zaldario.jzgsportal.user.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

/**
 * The push service's broadcasts, delivered by the host to the receiver the manifest registers.
 */
public class JpushReceiverTest extends AppTestCase {
    /**
     * Set by onJpush when the receiver posts on the default bus.
     */
    private JpushEvent received;

    @Subscribe
    public void onJpush(JpushEvent event) {
        received = event;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends through the application so the manifest-declared receiver handles it, then idles the
     * main looper so delivery has happened.
     */
    private void broadcast(String action, String extraKey, String extra) {
        app.sendBroadcast(new Intent(action).putExtra(extraKey, extra));
        idle();
    }

    private void opened(String json) {
        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", json);
    }

    /**
     * Empties the process list the ActivityManager shadow reports, the state these tests treat as
     * the app not running.
     */
    private void processDead() {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
    }

    @Test
    public void registrationIdIsKept() {
        // The id travels in an extra whose key equals the action name.
        broadcast("cn.jpush.android.REGISTRATION_ID", "cn.jpush.android.REGISTRATION_ID", "reg-7");
        assertEquals("reg-7", SPUtil.getParam(app, UserService.KEY_JPUSH_ID, ""));
    }

    @Test
    public void receivedNotificationPostsEventAndSetsBadge() {
        EventBus.getDefault().register(this);
        broadcast("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "x", "");
        assertNotNull(received);
        // The badge is read after the first broadcast and compared after a second one, so the test
        // checks a rise of one rather than a fixed number.
        int badge = BadgeNumberManager.from(app).getBadgeNumber();
        // A device makes a new receiver for each broadcast.
        new JpushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
        assertEquals(badge + 1, BadgeNumberManager.from(app).getBadgeNumber());
    }

    @Test
    public void receivedNotificationOnXiaomiPostsBadgeOnNotification() {
        // With the manufacturer string set through ShadowBuild, the badge count is carried on the
        // notification with id 1000, whose number field rises by one per received broadcast.
        ShadowBuild.setManufacturer("Xiaomi");
        broadcast("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "x", "");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int badge = shadowOf(manager).getNotification(1000).number;
        broadcast("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "x", "");
        assertEquals(badge + 1, shadowOf(manager).getNotification(1000).number);
    }

    @Test
    public void openedWhenDeadStartsLauncherWithMessageType() {
        // With the process list empty, opening a msg005 notification starts MainActivity as a new
        // task carrying msg=msg005, while msg001 starts it with no msg extra.
        processDead();
        opened("{\"msgType\":\"msg005\"}");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("msg005", launch.getStringExtra("msg"));

        opened("{\"msgType\":\"msg001\"}");
        launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(launch.hasExtra("msg"));
    }

    @Test
    public void openedWhenAliveBringsScreensForwardOrReopensApp() {
        // With the default process list and no MainActivity open, the app is reopened without the
        // msg extra; once a MainActivity is started, the same broadcast brings it forward with
        // FLAG_ACTIVITY_REORDER_TO_FRONT.
        opened("{\"msgType\":\"msg005\"}");
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        assertFalse(reopen.hasExtra("msg"));

        start(MainActivity.class, new Intent(app, MainActivity.class));
        opened("{\"msgType\":\"msg005\"}");
        Intent front = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void openedWithoutMessageTypeStillStartsTheApp() {
        processDead();
        // An empty object, a non-JSON string and a null extra must each still launch MainActivity,
        // with no msg extra.
        for (String json : new String[]{"{}", "not json", null}) {
            opened(json);
            Intent launch = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
            assertFalse(launch.hasExtra("msg"));
        }
    }
}
