/*
 * Base for the Robolectric tests: it hands each test the application, empties AppManager's static
 * activity list before the test, and closes every screen started through start in reverse order
 * afterwards. Helpers reach into a screen's WebView (R.id.wv_base) for its last loaded URL and the
 * bridge registered as appInterface. await is the common wait for background work, running the
 * main looper between checks so callbacks posted there can run.
 */
package com.zaldario.jzgsportal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solviza.base.manager.AppManager;
import com.zaldario.jzgsportal.web.JsInteration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Starts screens as the host does and closes them after each test, since AppManager's list and
 * EventBus outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    /**
     * Every controller made by start, in start order, so closeScreens can destroy them last-first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // AppManager's list is static, so screens from a previous test would otherwise still be in
        // it.
        AppManager.getInstance().getActivityList().clear();
    }

    @After
    public void closeScreens() {
        // Reverse order closes later screens before the ones that launched them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the screen through create, start, resume and visible; the idle that follows
        // lets posted work finish before the test looks at the screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static WebView webViewOf(Activity activity) {
        return activity.findViewById(R.id.wv_base);
    }

    protected static JsInteration bridgeOf(Activity activity) {
        // The cast assumes the object registered as appInterface is a JsInteration.
        return (JsInteration) shadowOf(webViewOf(activity)).getJavascriptInterface("appInterface");
    }

    protected static String lastUrl(Activity activity) {
        return shadowOf(webViewOf(activity)).getLastLoadedUrl();
    }

    /**
     * Runs the main looper until the answer is there (a background request), at most 10 s.
     */
    protected static <T> T await(Supplier<T> answer) {
        // 200 tries with a 50 ms sleep bound the wait to about 10 s. A value counts as an answer
        // when it is non-null and not Boolean.FALSE, so a boolean supplier waits until it turns
        // true.
        for (int i = 0; i < 200; i++) {
            idle();
            T value = answer.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
        // fail throws, so the return after it is never reached.
        fail("no answer in time");
        return null;
    }

    protected Intent awaitStarted() {
        // Waits until an activity start has been recorded and takes it off the shadow's queue.
        return await(() -> shadowOf(app).getNextStartedActivity());
    }
}
