/*
 * Hosts one BaseWebFragment and routes back presses, the title bar's back click and _exit to it.
 * While resumed it is registered on the default EventBus, so a posted ValueCallback<Uri[]> opens
 * the system content picker; onActivityResult then delivers the picked Uri, or null, to that
 * callback and clears it.
 */
package com.zaldario.jzgsportal.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.solviza.base.activity.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 网页界面：标题取"title"，内容为BaseWebFragment
 */
public class BaseWebActivity extends BaseTitleActivity {
    private static final int REQUEST_FILE_CHOOSER = 1001;

    protected BaseWebFragment webFragment;
    private ValueCallback<Uri[]> fileChooserCallback;

    @Override
    protected void setView() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webFragment = new BaseWebFragment();
        setContentFragment(webFragment);
    }

    public void _exit() {
        webFragment._exit();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragment instead of the default finish.
        webFragment.goBack();
    }

    @Override
    protected void onBackClick(View view) {
        webFragment.goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so only the foreground web screen
        // receives chooser requests.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * 页面选择文件（WebService/WebX5Service发出）：打开内容选择器
     */
    @Subscribe
    public void onShowFileChooser(ValueCallback<Uri[]> callback) {
        fileChooserCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The stored callback is answered later in onActivityResult under the same request code.
        startActivityForResult(intent, REQUEST_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && fileChooserCallback != null) {
            // A cancelled pick or empty result still calls back with null, so the page is not left
            // waiting on its chooser.
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            fileChooserCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            // Cleared so a later result cannot reach a callback already answered.
            fileChooserCallback = null;
        }
    }
}
