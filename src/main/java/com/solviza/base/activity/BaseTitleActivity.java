/*
 * Extends BaseActivity with a shared frame that holds a CommonTitleBar, a content container, a
 * loading overlay, a no-data panel and an add button. onCreate inflates that frame, finds these
 * views, wires the title bar and add-button clicks to overridable hooks, and then calls setView
 * and setData. The overridden setContentView variants and the fragment helpers put the subclass's
 * content inside the container instead of the whole window, and rebind ButterKnife after each
 * swap. Title methods write to the title bar rather than the window title.
 */
package com.solviza.base.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.solviza.base.R;
import com.solviza.base.view.titlebar.CommonTitleBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * @Description:Activity基类 抽离出标题栏
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected CommonTitleBar titleBar;
    private FrameLayout mContentLayout;
    private RelativeLayout view_loading;
    private LinearLayout view_no_data;
    private TextView tv_no_data;
    private Button addBtn;
    /**
     * Holds the last fragment passed to setContentFragment; addContentFragment does not update it.
     */
    private Fragment orginFragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls the platform version because this class's own setContentView puts layouts into
        // mContentLayout, which is still null here.
        super.setContentView(getLayoutId());

        // setupViews must run first so that setView can call setContentView and the title helpers;
        // setData runs last.
        setupViews();
        setView();
        setData();
    }


    /**
     * An override must still contain titlebar, layout_content and btn_add, because setupViews uses
     * titleBar and addBtn without null checks.
     */
    protected int getLayoutId(){
        return R.layout.act_base_title;
    }


    private void setupViews() {
        titleBar =  findViewById(R.id.titlebar);
        mContentLayout = findViewById(R.id.layout_content);
        view_loading = findViewById(R.id.view_loading);
        view_no_data = findViewById(R.id.view_no_data);
        tv_no_data = findViewById(R.id.tv_no_data);
        addBtn = findViewById(R.id.btn_add);

        titleBar.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(titleBar.getBackView());
            }
        });
        // Right-button taps go through the throttle below and not through a plain click listener.
        refuseResubmit(titleBar.getRightButton());

        titleBar.setOnRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightImageClick(view);
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddBtnClick(view);
            }
        });

    }
    /**
     * 防止诸如最右侧按钮连续点击，多次提交
     * 使用RxBinding防止重复提交
     */
    private void refuseResubmit(View view) {
        // throttleFirst passes the first click and drops any others within the next 2 seconds;
        // taps at 0s, 1s and 2.5s call onRightButtonClick at 0s and 2.5s.
        RxView.clicks(view)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Object o) {
                        onRightButtonClick(view);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }




    //设置新增按钮
    protected void showAddBtn(boolean enble,String text,@DrawableRes int drawId){
        addBtn.setVisibility(enble? View.VISIBLE:View.GONE);
        addBtn.setText(text);
        addBtn.setBackgroundResource(drawId);
    }




    @Override
    public void setContentView(int layoutResID) {
        // Clears the container, inflates the layout into it, binds ButterKnife so the subclass's
        // bound fields refer to the new views, and then sends the platform content-changed
        // callback.
        mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, mContentLayout);
        addAnnotation();
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        addAnnotation();
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
        addAnnotation();
        onContentChanged();
    }

    //设置Fragment

    public void setContentFragment(Fragment fragment){
        // The transaction is committed asynchronously, so the fragment's view appears after this
        // method returns.
        mContentLayout.removeAllViews();
        this.orginFragment = fragment;
        replaceFragment(R.id.layout_content, fragment);
        onContentChanged();
    }

    public Fragment getOrginFragment(){
        return this.orginFragment;
    }

    //设置Fragment

    public void addContentFragment(Fragment fragment){
        // removeAllViews clears only views, so fragments added earlier stay registered with the
        // fragment manager and the new one is added beside them.
        mContentLayout.removeAllViews();
        addFragment(R.id.layout_content, fragment);
        onContentChanged();
    }

    public void setBackgroundColor(int color){
        mContentLayout.setBackgroundColor(color);
    }


    protected void addAnnotation() {
        ButterKnife.bind(this);
    }

    public void showLoadingFull(boolean isFull){
        // Null-checked so that a layout from an overriding getLayoutId may leave out the loading
        // view.
        if (view_loading!=null){
            view_loading.setVisibility(isFull?View.VISIBLE:View.GONE);

        }
    }
    protected void showNoData(boolean isData){
        // With empty text, the no-data message already shown is kept.
        showNoData(isData,"");

    }

    protected void showNoData(boolean isData,String textData){
        if (view_no_data!=null){
            view_no_data.setVisibility(isData?View.VISIBLE:View.GONE);
            if (!TextUtils.isEmpty(textData)) {
                tv_no_data.setText(textData);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /*以下是标题栏内容**/

    //隐藏标题栏
    protected void hideTitleBar(){
        if (titleBar != null){
            titleBar.setVisibility(View.GONE);
        }
    }

    //显示标题栏
    protected void showTitleBar(){
        if (titleBar != null){
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    //设置标题背景
    protected void setTitleBarBackground(int color){
        if (titleBar != null){
            titleBar.setTitleBarBackground(color);
        }
    }

    //设置返回按钮
    protected void showBackView(boolean isShow){
        showBackView(isShow,null);
    }

    protected void showBackView(boolean isShow, int resId){
        // Resolves the string through context, so this is valid only after BaseActivity.onCreate
        // has run.
        showBackView(isShow,context.getString(resId));
    }

    protected void showBackView(boolean isShow, String text){
        // titleBar is used without a check, so these title helpers work only after setupViews.
        titleBar.showBackView(isShow,text);
    }

    //设置返回按钮背景
    protected void showBackImage(boolean isShow, int resId){
        titleBar.showBackView(isShow,resId);
    }


    /**
     * The default back action closes the screen; override it to intercept the title-bar back tap.
     */
    protected void onBackClick(View view) {
        finish();
    }



    protected Button getRightButton() {
        return titleBar.getRightButton();
    }
    //设置标题右边按钮
    protected void showRightButton(boolean isShow, int resId){
        showRightButton(isShow,context.getString(resId));
    }

    protected void showRightButton(boolean isShow, String text){
        titleBar.showRightButton(isShow,text);
    }

    /**
     * Hook called by the throttled right-button subscription; empty by default.
     */
    protected void onRightButtonClick(View view) {}

    //设置右边图片
    protected void showRightImage(boolean isShow, int resId){
        titleBar.showRightImage(isShow,resId);
    }

    protected ImageView getRightImage() {
        return titleBar.getRightImage();
    }

    protected void onRightImageClick(View view) {}



    @Override
    public void setTitle(int titleId) {
        // An int title goes to titleBar, not to the platform window title.
        titleBar.setTitle(titleId);
    }

    /**
     * A String argument picks this overload and reaches titleBar, while a value typed only as
     * CharSequence goes to setTitle(CharSequence), which sets only the platform title.
     */
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void setTitle(String title,int color) {
        titleBar.setTitle(title,color);
    }


    @Override
    public void setTitleColor(int textColor) {
        titleBar.setTitleColor(textColor);
    }

    protected TextView getTitleTv(){
        return titleBar.getTitleTv();
    }


    protected void onAddBtnClick(View view) {}

    //初始化布局
    protected abstract void setView();

    //设置数据
    protected void setData(){}




}
