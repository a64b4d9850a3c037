// Stand-in for a React Native plug-in package.
package com.wix.reactnativekeyboardinput;

public class KeyboardInputPackage implements com.facebook.react.ReactPackage {
    public KeyboardInputPackage(android.app.Application application) {
    }
}
