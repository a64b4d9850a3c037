// Stand-in for React Native's developer settings; no bundle is loaded here.
package com.facebook.react.devsupport;

public class DevInternalSettings {
    public void setBundleDeltasEnabled(boolean enabled) {
    }
}
