package com.zaldario.jzgsportal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.solviza.base.manager.TokenManager;
import com.solviza.base.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLoadsHomePageWithSavedToken() {
        SPUtil.setParam(RuntimeEnvironment.getApplication(), TokenManager.KEY_TOKEN, "tok1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.wv_base);
        assertEquals(activity.getString(R.string.home_url) + "_farmer_app_token=tok1",
                shadowOf(webView).getLastLoadedUrl());
    }
}
