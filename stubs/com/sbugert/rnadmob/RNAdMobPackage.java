// Stand-in for a React Native plug-in package.
package com.sbugert.rnadmob;

public class RNAdMobPackage implements com.facebook.react.ReactPackage {
}
