// Stand-in for a React Native plug-in package.
package com.facebook.reactnative.androidsdk;

public class FBSDKPackage implements com.facebook.react.ReactPackage {
}
