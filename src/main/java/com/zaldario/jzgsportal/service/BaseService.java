/*
 * Base class holding a Context passed in at construction, exposed to subclasses and through
 * getContext.
 */
package com.zaldario.jzgsportal.service;

import android.content.Context;

public class BaseService {
    protected Context mContext;

    public BaseService(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
