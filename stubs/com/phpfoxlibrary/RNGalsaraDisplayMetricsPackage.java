// Stand-in for a React Native plug-in package.
package com.phpfoxlibrary;

public class RNGalsaraDisplayMetricsPackage implements com.facebook.react.ReactPackage {
}
