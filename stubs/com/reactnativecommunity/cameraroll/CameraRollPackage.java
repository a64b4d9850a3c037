// Stand-in for a React Native plug-in package.
package com.reactnativecommunity.cameraroll;

public class CameraRollPackage implements com.facebook.react.ReactPackage {
}
