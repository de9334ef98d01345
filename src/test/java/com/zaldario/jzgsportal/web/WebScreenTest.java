/*
 * Checks how the app's web screens are opened and how they react to navigation: IntentManager and
 * bridge calls that start BaseWebActivity, the token added to its URL, HTML read from a saved
 * file, back and finish on the first and later screens, and the WebView clients for links, file
 * picking and downloads. Each test starts its own MainActivity through the helper below and, where
 * needed, a BaseWebActivity from the intent that was started.
 */
package com.zaldario.jzgsportal.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solviza.base.manager.TokenManager;
import com.solviza.base.utils.SPUtil;
import com.solviza.base.view.titlebar.CommonTitleBar;
import com.zaldario.jzgsportal.AppTestCase;
import com.zaldario.jzgsportal.MainActivity;
import com.zaldario.jzgsportal.R;
import com.zaldario.jzgsportal.manager.IntentManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

public class WebScreenTest extends AppTestCase {

    /**
     * Launches the first screen through AppTestCase's start.
     */
    private MainActivity startMain() {
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /**
     * Launches a web screen from whatever intent a test gives it, usually the one just started.
     */
    private BaseWebActivity startWeb(Intent intent) {
        return start(BaseWebActivity.class, intent);
    }

    @Test
    public void goBaseWebOpensTitledScreenLoadingUrlWithToken() {
        // The token is stored before anything starts, so goBaseWeb finds it when building the URL.
        SPUtil.setParam(app, TokenManager.KEY_TOKEN, "t9");
        MainActivity main = startMain();
        IntentManager.goBaseWeb(main, "http://127.0.0.1/page?", "Page");
        BaseWebActivity web = startWeb(shadowOf(app).getNextStartedActivity());
        assertEquals("Page", ((CommonTitleBar) web.findViewById(R.id.titlebar)).getTitleTv().getText().toString());
        // The URL ended with '?', so the token is appended directly: "page?" becomes
        // "page?_farmer_app_token=t9".
        assertEquals("http://127.0.0.1/page?_farmer_app_token=t9", lastUrl(web));
        // The screen's WebView refuses mixed http and https content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webViewOf(web).getSettings().getMixedContentMode());

        IntentManager.goBaseWeb(main, "http://127.0.0.1/plain", "Plain");
        web = startWeb(shadowOf(app).getNextStartedActivity());
        // With no query string a '?' is added before the token.
        assertEquals("http://127.0.0.1/plain?_farmer_app_token=t9", lastUrl(web));
        IntentManager.goBaseWeb(main, "http://127.0.0.1/page?a=1", "Query");
        web = startWeb(shadowOf(app).getNextStartedActivity());
        // An existing query gets the token after '&', keeping a=1 in place.
        assertEquals("http://127.0.0.1/page?a=1&_farmer_app_token=t9", lastUrl(web));
    }

    @Test
    public void jsOpenWebViewAndOpenNewPageStartWebScreen() {
        MainActivity main = startMain();
        // openWebView passes only the URL as an extra.
        bridgeOf(main).openWebView("http://127.0.0.1/a");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", intent.getStringExtra("url"));

        bridgeOf(main).openNewPage("http://127.0.0.1/b", "B");
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1/b", intent.getStringExtra("url"));
        assertEquals("B", intent.getStringExtra("title"));
        // openNewPage also passes the title and the type "openNewPage".
        assertEquals("openNewPage", intent.getStringExtra("type"));
    }

    @Test
    public void loadHtmlContentLoadsTheFilesHtml() throws Exception {
        File file = new File(app.getCacheDir(), "page.mht");
        // A saved page: a junk line, the HTML, a MIME boundary line, then trailing text.
        Files.write(file.toPath(), "junk\n<!DOCTYPE HTML><p>hi</p>\n------=_NextPart_1\ntail".getBytes("UTF-8"));
        // The "loadHtmlContent" type makes the screen treat the URL as a local file path and load
        // its HTML rather than navigate to it.
        IntentManager.goBaseWeb(startMain(), file.getPath(), "", "loadHtmlContent");
        BaseWebActivity web = startWeb(shadowOf(app).getNextStartedActivity());
        // Only the text from "<!DOCTYPE HTML>" up to just before the boundary line is loaded,
        // keeping its line break; the junk before and the tail after are cut.
        assertEquals("<!DOCTYPE HTML><p>hi</p>\n", shadowOf(webViewOf(web)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void backGoesBackInHistory() {
        MainActivity main = startMain();
        // With history available each back press is spent on goBack, so the count rises by one per
        // press and the screen stays open.
        shadowOf(webViewOf(main)).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(webViewOf(main)).getGoBackInvocations());
        main.onBackPressed();
        assertEquals(2, shadowOf(webViewOf(main)).getGoBackInvocations());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void backStillGoesBackAfterThePageViewIsMadeAgain() {
        MainActivity main = startMain();
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment page = manager.findFragmentById(R.id.layout_content);
        // Detaching and attaching the content fragment rebuilds its view, and with it the WebView.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        // webViewOf is read after the rebuild, so back must act on the new WebView, not one kept
        // from before.
        shadowOf(webViewOf(main)).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(webViewOf(main)).getGoBackInvocations());
    }

    @Test
    public void backOnLastScreenWithoutHistoryExitsOnSecondBack() {
        MainActivity main = startMain();
        // With no history on the first screen, the first back only warns with a toast and keeps
        // the app open.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        // A second press right after the first finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnSecondScreenFinishesIt() {
        MainActivity main = startMain();
        // main is started first so this web screen is not the first screen.
        BaseWebActivity web = startWeb(new Intent(app, BaseWebActivity.class).putExtra("url", "http://127.0.0.1/x"));
        // Without history a later screen finishes on the first press, with no warning, and the
        // screen below is left alone.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void jsFinishExitsOnMainAndFinishesOtherScreens() {
        MainActivity main = startMain();
        // The bridge's finish follows the same rule as back: on the first screen it warns instead
        // of closing.
        bridgeOf(main).finish();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        BaseWebActivity web = startWeb(new Intent(app, BaseWebActivity.class).putExtra("url", "http://127.0.0.1/x"));
        bridgeOf(web).finish();
        assertTrue(web.isFinishing());
    }

    @Test
    public void followedLinksGoToDealUrl() {
        MainActivity main = startMain();
        WebView webView = webViewOf(main);
        // A tel: link is taken over, returning true, and turned into a dial intent instead of
        // being loaded.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/next");
        // An ordinary link is loaded in the same WebView.
        assertEquals("http://127.0.0.1/next", lastUrl(main));

        // An empty URL is rejected with a toast; the return value is not checked.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "");
        assertEquals("url为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileChooserHandsPickedUriOrNullToThePage() {
        MainActivity main = startMain();
        WebView webView = webViewOf(main);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // picked::set stands where the page's callback would be; no chooser params are passed.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::set, null);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri uri = Uri.parse("content://files/1");
        // Handing the result back through the shadow runs main's result handling, which must pass
        // the picked URI on as a one-element array.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, picked.get()[0]);

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::set, null);
        picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled pick with no data must still call back, with null: picked still holds the
        // earlier array, so it reads null only if the callback actually ran.
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
    }

    @Test
    public void pageDownloadOpensUrlInBrowser() {
        MainActivity main = startMain();
        // The page's download is not fetched in place; its URL is opened with a view intent, and
        // the other arguments are not checked.
        shadowOf(webViewOf(main)).getDownloadListener()
                .onDownloadStart("http://127.0.0.1/f.zip", "", "", "application/zip", 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/f.zip", intent.getDataString());
    }
}
