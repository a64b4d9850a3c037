// Stand-in for a React Native plug-in package.
package com.phpfoxconfig;

public class RNGalsaraConfigPackage implements com.facebook.react.ReactPackage {
}
