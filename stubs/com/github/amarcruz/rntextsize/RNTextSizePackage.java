// Stand-in for a React Native plug-in package.
package com.github.amarcruz.rntextsize;

public class RNTextSizePackage implements com.facebook.react.ReactPackage {
}
