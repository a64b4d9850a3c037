// Stand-in for React Native's developer support: it has settings only while developer support is
// on; the disabled manager has none.
package com.facebook.react.devsupport.interfaces;

import com.facebook.react.devsupport.DevInternalSettings;

public class DevSupportManager {
    private final DevInternalSettings mDevSettings;

    public DevSupportManager(boolean enabled) {
        mDevSettings = enabled ? new DevInternalSettings() : null;
    }

    public DevInternalSettings getDevSettings() {
        return mDevSettings;
    }
}
