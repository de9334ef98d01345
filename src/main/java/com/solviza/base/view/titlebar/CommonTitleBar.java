/*
 * Title bar view that inflates its layout into itself, then exposes the back area, title, right
 * button and right image through show, set and listener methods. Each show method toggles between
 * VISIBLE and GONE and sets content in the same call, so hidden parts take no space. Listeners go
 * straight onto the child views, and getters hand out the views for anything else.
 */
package com.solviza.base.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviza.base.R;

/**
 * 通用标题栏：返回（图片+文字）、标题、右侧按钮、右侧图片
 */
public class CommonTitleBar extends RelativeLayout {
    private View backView;
    private ImageView backImage;
    private TextView backText;
    private TextView titleTv;
    private Button rightButton;
    private ImageView rightImage;

    public CommonTitleBar(Context context) {
        // Passes null attrs so bars built in code go through the same inflate and view lookup.
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_common_titlebar, this);
        setBackgroundResource(R.color.title_bar);
        // Minimum height of 48 dp in pixels: density 3.0 gives 144 px, and the int cast drops any
        // fraction.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        backView = findViewById(R.id.titlebar_back);
        backImage = findViewById(R.id.titlebar_back_image);
        backText = findViewById(R.id.titlebar_back_text);
        titleTv = findViewById(R.id.titlebar_title);
        rightButton = findViewById(R.id.titlebar_right_button);
        rightImage = findViewById(R.id.titlebar_right_image);
    }

    public void setOnBackClick(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public View getBackView() {
        return backView;
    }

    public void showBackView(boolean isShow, String text) {
        // Text is set even when hiding, so it is already in place if the view is shown later.
        backView.setVisibility(isShow ? VISIBLE : GONE);
        backText.setText(text);
    }

    /**
     * Same visibility toggle, but sets the back icon instead of the back text.
     */
    public void showBackView(boolean isShow, int resId) {
        backView.setVisibility(isShow ? VISIBLE : GONE);
        backImage.setImageResource(resId);
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void showRightButton(boolean isShow, String text) {
        rightButton.setVisibility(isShow ? VISIBLE : GONE);
        rightButton.setText(text);
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public void setOnRightImageClick(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void showRightImage(boolean isShow, int resId) {
        rightImage.setVisibility(isShow ? VISIBLE : GONE);
        // The image is set even when hidden, as with the other show methods.
        rightImage.setImageResource(resId);
    }

    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitle(String title, int color) {
        titleTv.setText(title);
        titleTv.setTextColor(color);
    }

    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Replaces the title_bar background resource applied in the constructor with a plain color.
     */
    public void setTitleBarBackground(int color) {
        setBackgroundColor(color);
    }
}
