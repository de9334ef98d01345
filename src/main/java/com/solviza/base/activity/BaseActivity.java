/*
 * Base activity that checks connectivity as it is created and, when offline, replaces itself with
 * NoNetActivity, handing over its own class and launch extras so that screen can reopen it later.
 * It also locks the orientation to portrait and offers helpers for the status bar, toasts, and
 * adding or replacing support fragments. A touch-down outside a focused EditText hides the soft
 * keyboard unless setHideKeyboard was called. ButterKnife bindings are released in onDestroy.
 */
package com.solviza.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solviza.base.R;
import com.solviza.base.bean.ClassBean;
import com.solviza.base.manager.LogUtils;
import com.solviza.base.utils.NetUtil;
import com.solviza.base.utils.ToastUtil;

/**
 * Activity基类
 **/
public abstract class BaseActivity extends BaseBaseActivity {

    /**
     * Assigned this in onCreate after super.onCreate returns, so it stays null until then; the
     * toast helpers and the network check read it.
     */
    protected Activity context;
    /**
     * The value 1 turns on hiding the keyboard for outside touches; setHideKeyboard sets 2, and
     * any value other than 1 turns the behaviour off.
     */
    public  int isHideKeyboard = 1;
    public Activity getContext(){
        return context;

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before setNetCheck, which uses context both to test the network and to
        // record which class to reopen.
        context = this;
        // The launch extras are passed on so that NoNetActivity can restart this activity with the
        // same arguments.
        Bundle extras = getIntent().getExtras();
        if (extras==null){
            setNetCheck(true);
        }else {
            setNetCheck(true,extras);
        }

        // Runs after the network check, so an activity that has just called finish still requests
        // portrait; subclasses can call setScreenPortrait(false) after super.onCreate.
        setScreenPortrait(true);

    }

    //屏幕方向
    protected void setScreenPortrait(boolean portrait) {
        if(portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

    }

    //设置状态栏颜色
    protected void setStatusBarColor(int id) {
        // Takes a color resource id; below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(id));
        }
    }

    //隐藏状态栏
    protected void hideStatusBar(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    //全屏
    protected void fullScreen() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    //Toast
    protected void showToast(String text) {
        ToastUtil.showShort(context, text);
    }

    //Toast
    protected void showToast(int stringId) {
        ToastUtil.showShort(context, stringId);
    }

    protected void showNoData() {
        showToast(getString(R.string.no_data));
    }


    //检查当前网络状态
    protected void setNetCheck(boolean netCheck) {
        setNetCheck(netCheck,null);
    }

    //检查当前网络状态
    protected  void setNetCheck(boolean netCheck,Bundle bundle) {
        if (netCheck) {
            // When offline, the current class is wrapped in a ClassBean under the key "class",
            // then NoNetActivity starts and this activity finishes; finish does not stop the rest
            // of the caller's onCreate from running.
            if (!NetUtil.IsNetEnable(context)) {
                Class<? extends Context> aClass = context.getClass();
                Intent intent = new Intent(this, NoNetActivity.class);
                ClassBean classBean = new ClassBean(aClass);
                String name = String.valueOf(aClass);
                LogUtils.logLzg(BaseActivity.class,"类名： " + name);
                if (bundle == null){
                    intent.putExtra("class", classBean);
                }else {
                    // This writes into the bundle that was passed in, and that whole bundle is
                    // then copied into the intent.
                    bundle.putSerializable("class", classBean);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                finish();
            }

        }
    }

    public void replaceFragment(int resId, Fragment fragment){
        // commitAllowingStateLoss does not throw after the state has been saved, but the change
        // can then be lost if the activity is recreated.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(resId, fragment)
                .commitAllowingStateLoss();
    }

    public void addFragment(int resId, Fragment fragment){
        getSupportFragmentManager()
                .beginTransaction()
                .add(resId, fragment)
                .commitAllowingStateLoss();
    }

    public void setHideKeyboard(){
        isHideKeyboard = 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN; the event is still passed to super below, so the touch reaches
        // the views as usual.
        if (isHideKeyboard == 1){
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Bounds are strict, so a touch exactly on an edge counts as outside; for example, an
        // EditText at (20,100) sized 200x50 covers 20..220 by 100..150, a touch at (50,120) keeps
        // the keyboard and one at (50,200) hides it.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly opened it.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
