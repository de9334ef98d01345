// Stand-in for the update library's force-update callback (see AllenVersionChecker).
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
