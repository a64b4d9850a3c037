// Stand-in for a React Native plug-in package.
package com.wix.reactnativenotifications;

public class RNNotificationsPackage implements com.facebook.react.ReactPackage {
    public RNNotificationsPackage(android.app.Application application) {
    }
}
