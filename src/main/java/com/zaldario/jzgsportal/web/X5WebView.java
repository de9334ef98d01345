/*
 * Thin subclass of the X5 WebView that adds only the two standard constructors, so it can be built
 * in code or inflated from XML.
 */
package com.zaldario.jzgsportal.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5内核的WebView，系统版本低于8.0时使用
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
