/*
 * Abstract LinearLayout whose constructors inflate the subclass's layout, named by getViewId,
 * directly into itself.
 */
package com.solviza.base.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public abstract class ViewBase extends LinearLayout {


    public ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewBase(Context context) {
        super(context);
        init_();
    }

    void init_() {
        // getViewId is called from the superclass constructor, before subclass fields are
        // initialized, so it must not rely on them.
        LayoutInflater.from(getContext()).inflate(getViewId(), this);
    }

    public Activity getActivity() {
        // getContext() must be an Activity.
        return (Activity) getContext();
    }

    public abstract int getViewId();

    @AfterViews
    public abstract
    void init();

}
