/*
 * Stores itself in a static field on create, so getContext and getApplication return it, then
 * configures OkGo through OkGoManager.
 */
package com.solviza.base.manager;

import android.app.Application;
import android.content.Context;

import com.solviza.base.network.okgo.OkGoManager;

public class BaseApplication extends Application {
    private static BaseApplication application;

    public static Context getContext() {
        return application;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static getters return null until this assignment has run.
        application = this;
        OkGoManager.getInstance().configOkGo(this);
    }
}
