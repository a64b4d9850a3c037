// Stand-in for a React Native plug-in package.
package com.avishayil.rnrestart;

public class ReactNativeRestartPackage implements com.facebook.react.ReactPackage {
}
