/*
 * Drives MainActivity's JavaScript bridge directly, calling each JsInteration method as a page
 * would and checking what follows: a toast, a started intent, a dialog, a changed file, or the
 * javascript: URL the WebView is handed back. A fresh MainActivity and its bridge are made before
 * every test. Calls that fetch from the network use a MockWebServer, and AppTestCase's waits cover
 * work that finishes off the main thread before the result is read.
 */
package com.zaldario.jzgsportal.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solviza.base.view.titlebar.CommonTitleBar;
import com.zaldario.jzgsportal.AppTestCase;
import com.zaldario.jzgsportal.MainActivity;
import com.zaldario.jzgsportal.R;
import com.zaldario.jzgsportal.act.FileDisplayActivity;
import com.zaldario.jzgsportal.act.GSYVideoActivity;
import com.zaldario.jzgsportal.event.PostLoactionEvent;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * Each call a page makes on appInterface, from MainActivity's WebView.
 */
public class JsBridgeTest extends AppTestCase {
    /**
     * Recreated by startMain before every test; lastUrl reads what its WebView was last given.
     */
    private MainActivity main;
    /**
     * The bridge of main, fetched through bridgeOf; calling it here skips the page's JavaScript
     * but runs the same Java methods.
     */
    private JsInteration js;

    @Before
    public void startMain() {
        main = start(MainActivity.class, new Intent(app, MainActivity.class));
        js = bridgeOf(main);
    }

    @Test
    public void showToastAndCallPhone() {
        js.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // callPhone prefixes the number with "tel:" and starts a dial intent rather than placing
        // the call, so "10086" becomes "tel:10086".
        js.callPhone("10086");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void setInfoThenHintInfoSendsItToThePage() {
        js.setInfo("{user:1}");
        // The empty string must not overwrite the stored info: hintInfo still sends the first
        // value.
        js.setInfo("");
        js.hintInfo();
        // hintInfo hands the stored text back by loading javascript:getInfo with it in single
        // quotes.
        assertEquals("javascript:getInfo('{user:1}')", lastUrl(main));
    }

    @Test
    public void cacheSizeAndClearing() throws Exception {
        // Writes 1536 zero bytes into the cache dir; 1536 / 1024 = 1.5, which the size text shows
        // with two decimals and a KB unit.
        Files.write(new File(app.getCacheDir(), "c.bin").toPath(), new byte[1536]);
        js.hintGetTotalCacheSize();
        assertEquals("javascript:getTotalCacheSize('1.50KB')", lastUrl(main));
        js.hintClearAllCache();
        assertEquals("javascript:clearAllCache()", lastUrl(main));
        // Clearing must remove the file itself, not only report it, so the cache dir is left with
        // no entries.
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void versionNumber() {
        js.hintGetVersionNumber();
        // The expected argument is a literal, so any change to the values hintGetVersionNumber
        // reports needs this string changed too.
        assertEquals("javascript:getVersionNumber('1,1.0.4')", lastUrl(main));
    }

    @Test
    public void updatedVersionAsksThenDownloadsForTheInstaller() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            // Three known bytes are served as the package body, so the saved file can be compared
            // byte for byte.
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3})));
            js.updatedVersion("1.0.5", "3B", "fixes", server.url("/app.apk").toString());
            // Runs the main looper's pending work so the confirm dialog is showing before it is
            // read.
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The title is a fixed prefix plus the version; the message joins the size, a blank
            // line and the notes, in that order.
            assertEquals("最新版本：1.0.5", shadowOf(dialog).getTitle().toString());
            assertEquals("版本大小：3B\n\nfixes", shadowOf(dialog).getMessage().toString());
            // Confirming starts the download, which finishes on an OkHttp thread and posts the
            // install intent back to the main thread, so awaitStarted has to wait for it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent install = awaitStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install intent's data is a file path; reading that file proves the served bytes
            // were written whole.
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
    }

    @Test
    public void deviceModelIsSentAsJson() {
        js.getDeviceModel();
        String url = lastUrl(main);
        assertTrue(url.startsWith("javascript:getDeviceModelEvent("));
        // Takes what lies between the first '(' and the final character, the closing ')', which
        // leaves only the JSON object.
        JSONObject model = JSON.parseObject(url.substring(url.indexOf('(') + 1, url.length() - 1));
        assertEquals(android.os.Build.MODEL, model.getString("deviceName"));
        assertEquals(android.os.Build.VERSION.RELEASE, model.getString("systemVersion"));
        assertEquals(android.os.Build.BRAND, model.getString("systemName"));
        // Only the key's presence is checked, not its value.
        assertTrue(model.containsKey("macAddress"));
    }

    @Test
    public void downLoadFileOpensTheUrl() {
        // The test expects a plain view intent on the URL, so the app that handles it does the
        // download.
        js.downLoadFile("http://127.0.0.1/f.pdf");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/f.pdf", intent.getDataString());
    }

    @Test
    public void openFileAsksForStorageThenShowsTheDownloadedFile() throws Exception {
        // Storage permission is not granted yet, so this first call only asks for it; its URL is
        // never fetched, which is why no server exists yet.
        js.openFile("http://127.0.0.1/files/a.pdf", "t1");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action, and
        // it must be taken off the queue before the next intent is read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Creates the public downloads folder ahead of the call, since the download needs it to
        // exist.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("pdf-bytes"));
            // With the permission held, the same call now goes ahead and opens
            // FileDisplayActivity.
            js.openFile(server.url("/files/report.pdf").toString(), "t1");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(FileDisplayActivity.class.getName(), intent.getComponent().getClassName());
            FileDisplayActivity display = start(FileDisplayActivity.class, intent);
            // takeRequest blocks until the request arrives, so this holds whether the fetch began
            // in openFile or in the display screen; the path shows the token t1 appended as the
            // _farmer_app_token query parameter.
            assertEquals("/files/report.pdf?_farmer_app_token=t1", server.takeRequest().getPath());
            // Polls until the display's first text view holds non-empty text, which is then used
            // as the local path of the downloaded file; null means not ready yet.
            String shown = await(() -> {
                CharSequence text = firstText(display);
                return text == null || text.length() == 0 ? null : text.toString();
            });
            // The saved file must hold exactly the served body.
            assertEquals("pdf-bytes", new String(Files.readAllBytes(new File(shown).toPath()), "UTF-8"));
        }
    }

    /**
     * Assumes layout_content's first child is a container whose first child is a TextView; any
     * other layout throws a ClassCastException here.
     */
    private static CharSequence firstText(FileDisplayActivity display) {
        ViewGroup reader = (ViewGroup) ((ViewGroup) display.findViewById(R.id.layout_content)).getChildAt(0);
        return ((TextView) reader.getChildAt(0)).getText();
    }

    @Test
    public void pushSetAliasSetsAndDeletesTheAlias() {
        // "login" sets the given alias and "logout" deletes it even with an empty second argument;
        // the stub's getAlias reads back the result.
        js.pushSetAlias("login", "u42");
        assertEquals("u42", JPushInterface.getAlias());
        js.pushSetAlias("logout", "");
        assertNull(JPushInterface.getAlias());
    }

    @Test
    public void clearCacheDeletesWebViewDatabases() throws Exception {
        File db = app.getDatabasePath("webview.db");
        File cacheDb = app.getDatabasePath("webviewCache.db");
        db.getParentFile().mkdirs();
        // Both files start empty; the && also fails the test if either already existed, since
        // createNewFile then returns false.
        assertTrue(db.createNewFile() && cacheDb.createNewFile());
        // clearCache must delete both WebView database files, not just empty them.
        js.clearCache();
        assertFalse(db.exists());
        assertFalse(cacheDb.exists());
    }

    @Test
    public void openVideoPlaysInTitledScreen() {
        js.openVideo("http://127.0.0.1/v.mp4", "Clip");
        // openVideo starts GSYVideoActivity; the started intent is launched here so the screen can
        // be inspected.
        GSYVideoActivity video = start(GSYVideoActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("Clip", ((CommonTitleBar) video.findViewById(R.id.titlebar)).getTitleTv().getText().toString());
        // The player is the first child of layout_content and is given the URL unchanged.
        VideoView view = (VideoView) ((ViewGroup) video.findViewById(R.id.layout_content)).getChildAt(0);
        assertEquals("http://127.0.0.1/v.mp4", shadowOf(view).getVideoURIString());
    }

    @Test
    public void postedLocationIsSentToThePage() {
        // Posting on the default EventBus, with no bridge call, is enough: main receives the event
        // and forwards it to the page.
        EventBus.getDefault().post(new PostLoactionEvent(30.5, 114.3));
        // The coordinates reach the page as a JSON string in single quotes, latitude before
        // longitude.
        assertEquals("javascript:getPosition('{\"latitude\":30.5,\"longitude\":114.3}')", lastUrl(main));
    }
}
