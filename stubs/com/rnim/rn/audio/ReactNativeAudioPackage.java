// Stand-in for a React Native plug-in package.
package com.rnim.rn.audio;

public class ReactNativeAudioPackage implements com.facebook.react.ReactPackage {
}
