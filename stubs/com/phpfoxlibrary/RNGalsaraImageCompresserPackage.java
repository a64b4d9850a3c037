// Stand-in for a React Native plug-in package.
package com.phpfoxlibrary;

public class RNGalsaraImageCompresserPackage implements com.facebook.react.ReactPackage {
}
