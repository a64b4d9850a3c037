// Stand-in for a React Native plug-in package.
package com.reactlibrary;

public class RNReactNativeABeepPackage implements com.facebook.react.ReactPackage {
}
