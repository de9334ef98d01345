/*
 * Checks that MainActivity's first page load is the R.string.home_url string followed directly by
 * _farmer_app_token= and the saved token, here tok1.
 */
package com.zaldario.jzgsportal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solviza.base.manager.TokenManager;
import com.solviza.base.utils.SPUtil;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {
    @Test
    public void startLoadsHomePageWithSavedToken() {
        SPUtil.setParam(app, TokenManager.KEY_TOKEN, "tok1");
        MainActivity activity = start(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(activity.getString(R.string.home_url) + "_farmer_app_token=tok1", lastUrl(activity));
    }
}
