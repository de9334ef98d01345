/*
 * Exercises NetUtils' GET and POST callbacks, CheckUpdateManager's version check and
 * DownFileManager's downloads against one MockWebServer shared by the whole class. Each test
 * enqueues replies in the order its requests will arrive and waits with await on an
 * AtomicReference that its callback fills. Tests take their requests off the server so a leftover
 * does not shift what later tests read with takeRequest. Native graphics mode lets the image test
 * encode and decode a real PNG.
 */
package com.zaldario.jzgsportal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zaldario.jzgsportal.AppTestCase;
import com.zaldario.jzgsportal.entity.VersionUpdate;
import com.zaldario.jzgsportal.manager.CheckUpdateCallBack;
import com.zaldario.jzgsportal.manager.CheckUpdateManager;
import com.zaldario.jzgsportal.manager.DownFileManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * NetUtils, the update check and file downloads against a local server; the update check finds it
 * through the api.host setting.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkJobsTest extends AppTestCase {
    /**
     * Static and shared by every test; its recorded-request queue spans tests, so each test drains
     * what it sent.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Keeps either the parsed VersionUpdate or the failure text in one reference, so await stops
     * on whichever arrives.
     */
    private static final class Update implements CheckUpdateCallBack {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(VersionUpdate t) {
            result.set(t);
        }

        @Override
        public void onFail(String t) {
            result.set(t);
        }
    }

    /**
     * One queued reply per call; the result comes back as Object, cast to VersionUpdate on success
     * or compared as a String on failure.
     */
    private Object checkUpdate(MockResponse response) {
        server.enqueue(response);
        Update update = new Update();
        CheckUpdateManager.INSTANCE.checkUpdate(app, update);
        return await(update.result::get);
    }

    @Test
    public void checkUpdateAsksTheServerAndParsesTheAnswer() throws Exception {
        VersionUpdate update = (VersionUpdate) checkUpdate(new MockResponse()
                .setBody("{\"code\":1,\"msg\":\"new\",\"data\":\"1.0.5\"}"));
        // The check sends versionNum=1.0.4 and type=Android as query parameters on
        // /api/business/version/isNew.
        assertEquals("/api/business/version/isNew?versionNum=1.0.4&type=Android", server.takeRequest().getPath());
        assertEquals(1, update.getCode());
        assertEquals("new", update.getMsg());
        assertEquals("1.0.5", update.getData());
    }

    @Test
    public void checkUpdateFailures() throws Exception {
        // An HTTP 500 yields the request-failed text and an unparseable 200 body the parse-failed
        // text; both requests are then drained from the shared server.
        assertEquals("请求失败", checkUpdate(new MockResponse().setResponseCode(500)));
        assertEquals("解析失败", checkUpdate(new MockResponse().setBody("not json")));
        server.takeRequest();
        server.takeRequest();
    }

    /**
     * Failure text is prefixed with fail: so it cannot be taken for a body.
     */
    private static class Strings implements NewCallBack<String> {
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void onSuccess(String t) {
            result.set(t);
        }

        @Override
        public void onFail(String err) {
            result.set("fail:" + err);
        }
    }

    /**
     * Holds a Bitmap on success or the error text on failure, so one reference serves both
     * assertions.
     */
    private static class Bitmaps implements NewCallBack<Bitmap> {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(Bitmap t) {
            result.set(t);
        }

        @Override
        public void onFail(String err) {
            result.set(err);
        }
    }

    @Test
    public void getHttpGivesTheBodyAndPostHttpSendsMultipart() throws Exception {
        server.enqueue(new MockResponse().setBody("plain"));
        Strings get = new Strings();
        // The map is sent as the query string, giving the path /g?q=1.
        NetUtils.INSTANCE.getHttp(server.url("/g").toString(), Collections.singletonMap("q", "1"), get);
        assertEquals("plain", await(get.result::get));
        assertEquals("/g?q=1", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("posted"));
        Strings post = new Strings();
        NetUtils.INSTANCE.postHttp(server.url("/p").toString(), Collections.singletonMap("name", "v"), post);
        assertEquals("posted", await(post.result::get));
        RecordedRequest request = server.takeRequest();
        // postHttp sends its map as multipart form fields, each part named after its key.
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(request.getBody().readUtf8().contains("name=\"name\""));
    }

    @Test
    public void requestsInFlightTogetherAnswerTheirOwnCallbacks() throws Exception {
        // A separate server whose dispatcher echoes each request's path, so an answer shows which
        // request it belongs to whatever order they finish in; try-with-resources shuts it down.
        try (MockWebServer echo = new MockWebServer()) {
            echo.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody(request.getPath());
                }
            });
            Strings first = new Strings();
            Strings second = new Strings();
            // Both requests are started before either is awaited, so they are in flight together;
            // a null parameter map is accepted.
            NetUtils.INSTANCE.getHttp(echo.url("/a").toString(), null, first);
            NetUtils.INSTANCE.getHttp(echo.url("/b").toString(), null, second);
            assertEquals("/a", await(first.result::get));
            assertEquals("/b", await(second.result::get));
            assertEquals(2, echo.getRequestCount());
        }
    }

    @Test
    public void getHttpDecodesImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 3 by 2 PNG to serve; the width read back proves the body was decoded into a
        // Bitmap.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        Bitmaps image = new Bitmaps();
        NetUtils.INSTANCE.getHttp(server.url("/i.png").toString(), null, image);
        assertEquals(3, ((Bitmap) await(image.result::get)).getWidth());

        server.enqueue(new MockResponse().setBody("no image"));
        Bitmaps broken = new Bitmaps();
        NetUtils.INSTANCE.getHttp(server.url("/b.png").toString(), null, broken);
        // A body that is not an image gives the image-conversion failure text instead of a Bitmap.
        assertEquals("转换图片失败", await(broken.result::get));
        server.takeRequest();
        server.takeRequest();
    }

    @Test
    public void emptyUrlCallsBackNothing() throws Exception {
        Strings answer = new Strings();
        // An empty URL must call neither callback method; the sleep and idle give a late callback
        // time to show before asserting null.
        NetUtils.INSTANCE.getHttp("", null, answer);
        Thread.sleep(200);
        idle();
        assertNull(answer.result.get());
    }

    @Test
    public void downFileSavesIntoDownloadsAndClosesDialog() throws Exception {
        Activity activity = start(Activity.class, new Intent(app, Activity.class));
        // The directory is created first because the file is saved there under the last path
        // segment of the URL, here report.pdf.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        server.enqueue(new MockResponse().setBody("report-bytes"));
        AtomicReference<File> saved = new AtomicReference<>();
        DownFileManager.downFile(activity, server.url("/files/report.pdf").toString(), saved::set);
        // A dialog shows while the download runs and must be closed after the file is saved.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        File file = await(saved::get);
        assertEquals(new File(downloads, "report.pdf"), file);
        assertEquals("report-bytes", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        await(() -> !dialog.isShowing());
        server.takeRequest();
    }

    @Test
    public void failedDownloadSavesNothingAndClosesDialog() throws Exception {
        Activity activity = start(Activity.class, new Intent(app, Activity.class));
        AtomicReference<File> saved = new AtomicReference<>();
        // Port 1 is expected to have no listener, so this download fails without reaching the
        // server; its dialog must still close.
        DownFileManager.downFile(activity, "http://127.0.0.1:1/files/x.pdf", saved::set);
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> !dialog.isShowing());

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // A 404 reply must likewise close its dialog, call back nothing and leave no gone.pdf
        // file.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        DownFileManager.downFile(activity, server.url("/files/gone.pdf").toString(), saved::set);
        Dialog second = ShadowDialog.getLatestDialog();
        await(() -> !second.isShowing());
        server.takeRequest();
        assertNull(saved.get());
        assertFalse(new File(downloads, "gone.pdf").exists());
    }
}
