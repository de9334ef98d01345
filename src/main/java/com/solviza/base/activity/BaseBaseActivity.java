/*
 * Root activity that adds itself to AppManager's shared list when created and removes itself when
 * destroyed, so the list holds every created but not yet destroyed screen.
 */
package com.solviza.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solviza.base.manager.AppManager;

/**
 * 最底层的Activity，登记到AppManager的界面列表中
 */
public abstract class BaseBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().getActivityList().add(this);
    }

    @Override
    protected void onDestroy() {
        // ArrayList.remove matches by equals, which Activity does not override, so each instance
        // drops only its own entry.
        AppManager.getInstance().getActivityList().remove(this);
        super.onDestroy();
    }
}
