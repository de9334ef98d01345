// Stand-in for the X5 engine's CacheManager (see WebView): no X5 core is on this device, so it
// has no cache folder.
package com.tencent.smtt.sdk;

import java.io.File;

public class CacheManager {
    public static File getCacheFileBaseDir() {
        return null;
    }
}
