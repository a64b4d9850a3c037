// Stand-in for a React Native plug-in package.
package io.invertase.firebase.fabric.crashlytics;

public class RNFirebaseCrashlyticsPackage implements com.facebook.react.ReactPackage {
}
