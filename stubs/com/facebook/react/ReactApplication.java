// Stand-in for React Native's host (its JavaScript runtime and native libraries cannot run on a JVM).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
