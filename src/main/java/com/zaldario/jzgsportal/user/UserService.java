/*
 * Writes a value through SPUtil under the public constant KEY_JPUSH_ID, so readers can use the
 * same key.
 */
package com.zaldario.jzgsportal.user;

import android.content.Context;

import com.solviza.base.utils.SPUtil;

public class UserService {
    public static final String KEY_JPUSH_ID = "jpushId";

    /**
     * 保存极光推送的注册id
     */
    public static void saveJpushId(Context context, String jpushId) {
        SPUtil.setParam(context, KEY_JPUSH_ID, jpushId);
    }
}
