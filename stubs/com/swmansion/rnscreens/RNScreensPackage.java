// Stand-in for a React Native plug-in package.
package com.swmansion.rnscreens;

public class RNScreensPackage implements com.facebook.react.ReactPackage {
}
