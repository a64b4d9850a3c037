// Stand-in for a React Native plug-in package.
package com.reactnativecommunity.statusbar;

public class RNCStatusBarPackage implements com.facebook.react.ReactPackage {
}
