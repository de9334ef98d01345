// Stand-in for OkGo's request headers (see com.lzy.okgo.OkGo).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    private static String userAgent;

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null && headers != this) headersMap.putAll(headers.headersMap);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }

    /**
     * The platform's agent (http.agent), or "okhttp" where the platform gives none.
     */
    public static String getUserAgent() {
        if (userAgent == null) {
            userAgent = System.getProperty("http.agent", "okhttp");
        }
        return userAgent;
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }
}
