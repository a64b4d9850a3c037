// Stand-in for a React Native plug-in package.
package io.invertase.firebase.analytics;

public class RNFirebaseAnalyticsPackage implements com.facebook.react.ReactPackage {
}
