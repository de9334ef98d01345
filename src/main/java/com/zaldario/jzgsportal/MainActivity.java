/*
 * Fills an empty "url" extra from the home_url string before calling BaseWebActivity.setView, so
 * the parent setup runs with the extra already in the Intent.
 */
package com.zaldario.jzgsportal;

import android.text.TextUtils;

import com.zaldario.jzgsportal.web.BaseWebActivity;

/**
 * 启动页：不带标题栏，没有"url"时打开首页
 */
public class MainActivity extends BaseWebActivity {

    @Override
    protected void setView() {
        hideTitleBar();
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            getIntent().putExtra("url", getString(R.string.home_url));
        }
        super.setView();
    }
}
