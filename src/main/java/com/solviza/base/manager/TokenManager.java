/*
 * Singleton that reads the token stored through SPUtil under the key "token", passing "" as the
 * default.
 */
package com.solviza.base.manager;

import android.content.Context;

import com.solviza.base.utils.SPUtil;

public class TokenManager {
    /**
     * 保存token的key
     */
    public static final String KEY_TOKEN = "token";
    private static final TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    /**
     * 已保存的token，没有时为""
     */
    public String getToken(Context context) {
        Object token = SPUtil.getParam(context, KEY_TOKEN, "");
        // A null result is also mapped to "", so callers never receive null.
        return token == null ? "" : (String) token;
    }
}
