/*
 * Checks the shared helpers one at a time: LogUtils writing dated log files and splitting long
 * logcat lines, DateUtil's parsers and formatters, SPUtil's typed storage, ToastUtil replacing a
 * recent toast, and the keyboard, app-info and intent helpers run against a screen started through
 * AppTestCase. The tests keep no state of their own. LogUtils.isShow is a static switch that the
 * log test turns off and restores in a finally block so later tests still log. AppTool's debug
 * check is driven by flipping a flag on the shared application info.
 */
package com.solviza.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.solviza.base.activity.BaseScreensTest;
import com.solviza.base.base.AppTool;
import com.solviza.base.base.AppTool_;
import com.solviza.base.base.KeyBoardTool_;
import com.solviza.base.manager.Constant;
import com.solviza.base.manager.LogUtils;
import com.zaldario.jzgsportal.AppTestCase;
import com.zaldario.jzgsportal.manager.IntentManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BaseUtilsTest extends AppTestCase {

    /**
     * Concatenates every file in the log directory and asserts that each name is eight digits, an
     * underscore, six digits and .txt. listFiles gives null when the directory is missing, so
     * something must have been logged before this is called.
     */
    private static String logText() throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = new File(Constant.Path.PATH_LOG).listFiles();
        for (File file : files) {
            assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.txt"));
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    @Test
    public void logUtilsWritesTheLogFileAndSplitsLongText() throws Exception {
        // nanoTime makes the marker unique, so a match cannot come from lines left in the
        // directory by earlier runs.
        String marker = "m" + System.nanoTime();
        LogUtils.logLzg(BaseUtilsTest.class, marker);
        // Each entry must read [dd-dd-dd dd:dd:dd]: followed by the simple class name, two dashes,
        // the message and a newline; (?s) lets .* span the other lines in the file.
        assertTrue(logText().matches("(?s).*\\[\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d]: BaseUtilsTest--" + marker + "\n.*"));

        // Clearing first leaves only this call's output under the tag back.
        ShadowLog.clear();
        // 4500 characters come out as pieces of 2001, 2001 and 498: 2001 + 2001 + 498 = 4500, so
        // each chunk holds 2001 characters and the last takes the rest.
        LogUtils.d(String.join("", Collections.nCopies(4500, "x")));
        List<Integer> pieces = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("back")) pieces.add(item.msg.length());
        assertEquals(List.of(2001, 2001, 498), pieces);

        // With isShow false, logLzg must not write to the file; the finally block turns the static
        // flag back on even if logging throws.
        LogUtils.isShow = false;
        try {
            LogUtils.logLzg(BaseUtilsTest.class, marker + "hidden");
        } finally {
            LogUtils.isShow = true;
        }
        assertFalse(logText().contains(marker + "hidden"));
    }

    @Test
    public void dateFormatters() {
        // Each formatter takes t as a decimal millisecond string and must reproduce the matching
        // parts of the input date.
        long t = DateUtil.getTimeMillisFromDate("2020-03-04 05:06:07");
        assertEquals(String.valueOf(t), DateUtil.getTimestampFromDate("2020-03-04 05:06:07"));
        assertEquals("2020-03-04", DateUtil.getYMD("" + t));
        assertEquals("2020年03月04日", DateUtil.getNYR("" + t));
        assertEquals("05:06:07", DateUtil.getHMS("" + t));
        assertEquals("2020-03-04 05:06:07", DateUtil.getSimpleTime("" + t));
        assertEquals(t, DateUtil.getTimeMillisFromDate("yyyy-MM-dd HH:mm:ss", "2020-03-04 05:06:07"));
        // Unparseable input gives null from getTimestampFromDate but 0 from getTimeMillisFromDate,
        // and an empty timestamp gives an empty string.
        assertNull(DateUtil.getTimestampFromDate("bad"));
        assertEquals(0, DateUtil.getTimeMillisFromDate("bad"));
        assertEquals("", DateUtil.getYMD(""));
        // The month is zero-based: (2020, 0, 5) gives 2020-01-05.
        assertEquals("2020-01-05", DateUtil.formatDateYMD(2020, 0, 5));
        // addZero pads only a single character: 7 becomes 07, while 123 is unchanged.
        assertEquals("07", DateUtil.addZero("7"));
        assertEquals("123", DateUtil.addZero("123"));
        // formatHMS drops zero parts: 3605 s is 1 h, 0 min, 5 s, printed as 1时5秒; 60 s gives 1分; 0
        // gives 0秒.
        assertEquals("1时5秒", DateUtil.formatHMS(3605));
        assertEquals("1分", DateUtil.formatHMS(60));
        assertEquals("0秒", DateUtil.formatHMS(0));
        // Month steps roll the year over both ways: 2020-12 plus one is 2021-01, and 2020-01 minus
        // one is 2019-12.
        assertEquals("2021-01", DateUtil.addOneMonth("2020-12"));
        assertEquals("2019-12", DateUtil.minusOneMonth("2020-01"));
    }

    @Test
    public void matchTimeSaysHowLongAgo() {
        // Offsets carry an extra 10 s so the expected count of minutes or hours stays the same
        // even if the clock moves during the call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        assertEquals("5分钟以前", DateUtil.matchTime(format.format(new Date(now - 5 * 60_000 - 10_000))));
        assertEquals("3小时以前", DateUtil.matchTime(format.format(new Date(now - 3 * 3600_000 - 10_000))));
        // Two days back, matchTime returns the input string itself; 5 s back, it returns null.
        String old = format.format(new Date(now - 2 * 86400_000L));
        assertEquals(old, DateUtil.matchTime(old));
        assertNull(DateUtil.matchTime(format.format(new Date(now - 5_000))));
    }

    @Test
    public void spUtilStoresEachSupportedType() {
        // Each value is stored under its boxed class name (kString, kInteger, kBoolean, kFloat,
        // kLong) and read back with a default of the same type.
        Object[] values = {"s", 7, true, 1.5f, 9L};
        for (Object value : values) {
            SPUtil.setParam(app, "k" + value.getClass().getSimpleName(), value);
        }
        Object[] defaults = {"", 0, false, 0f, 0L};
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], SPUtil.getParam(app, "k" + values[i].getClass().getSimpleName(), defaults[i]));
        }
        // A Double default is not one of the handled types and yields null, and a null context
        // yields an empty string rather than the default 0.
        assertNull(SPUtil.getParam(app, "kDouble", 1.0));
        assertEquals("", SPUtil.getParam(null, "kInteger", 0));
    }

    @Test
    public void toastUtilCancelsAToastWithin500ms() {
        // Two showShort calls in a row: the first toast must be cancelled when the second comes
        // within 500 ms, leaving only the second text current.
        ToastUtil.showShort(app, "first");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.showShort(app, "second");
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyBoardToolShowsAndDismisses() {
        BaseScreensTest.Screen screen = start(BaseScreensTest.Screen.class, new Intent(app, BaseScreensTest.Screen.class));
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is put on the edit field, on the view and through the shadow, before show opens
        // the soft input for it.
        screen.edit.requestFocus();
        shadowOf(screen).setCurrentFocus(screen.edit);
        KeyBoardTool_.getInstance_(screen).show(screen.edit);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // isOpen is compared with imm.isActive rather than with true, so it must report what the
        // input manager reports.
        assertEquals(imm.isActive(), KeyBoardTool_.getInstance_(screen).isOpen());
        KeyBoardTool_.getInstance_(screen).dismiss();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void appToolAnswers() {
        // A screen is started so that a task list with it on top can be faked below.
        BaseScreensTest.Screen screen = start(BaseScreensTest.Screen.class, new Intent(app, BaseScreensTest.Screen.class));
        AppTool tool = AppTool_.getInstance_(app);
        assertTrue(tool.isInstalled(app.getPackageName()));
        assertFalse(tool.isInstalled("no.such.app"));
        // isDebugMode follows the FLAG_DEBUGGABLE bit of the application info: setting it gives
        // true and clearing it gives false, and the bit is left cleared afterwards.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(tool.isDebugMode());
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(tool.isDebugMode());
        // Fakes the running task list with this screen's class as the top activity, which
        // isTopActivity must match.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, BaseScreensTest.Screen.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertTrue(tool.isTopActivity(screen));
        // OSVersion must return the SDK level the test runs on.
        assertEquals(Build.VERSION.SDK_INT, AppTool.OSVersion());
    }

    @Test
    public void intentManagerGoStartsClassWithExtras() {
        BaseScreensTest.Screen screen = start(BaseScreensTest.Screen.class, new Intent(app, BaseScreensTest.Screen.class));
        Bundle bundle = new Bundle();
        bundle.putString("id", "3");
        // go must start the given class with the bundle's extras, read back from the next started
        // activity.
        IntentManager.go(screen, BaseScreensTest.Screen.class, bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseScreensTest.Screen.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("id"));
    }
}
