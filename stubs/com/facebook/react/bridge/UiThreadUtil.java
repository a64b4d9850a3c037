// Stand-in for React Native's bridge: the main-thread check.
package com.facebook.react.bridge;

import android.os.Looper;

public class UiThreadUtil {
    public static void assertOnUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Expected to run on UI thread!");
        }
    }
}
