// Stand-in for a React Native plug-in package.
package com.mkuczera;

public class RNReactNativeHapticFeedbackPackage implements com.facebook.react.ReactPackage {
}
