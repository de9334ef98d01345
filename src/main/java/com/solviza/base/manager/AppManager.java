/*
 * Process-wide singleton holding the list of open BaseBaseActivity instances; the activities add
 * and remove themselves, and exitApp finishes each one.
 */
package com.solviza.base.manager;

import android.content.Context;

import com.solviza.base.activity.BaseBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的界面列表
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<BaseBaseActivity> activityList = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public List<BaseBaseActivity> getActivityList() {
        return activityList;
    }

    /**
     * 关闭所有界面
     */
    public void exitApp(Context context) {
        // Iterates over a copy because finished activities later run onDestroy, which removes them
        // from the live list.
        for (BaseBaseActivity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
