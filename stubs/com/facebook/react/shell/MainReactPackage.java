// Stand-in for React Native's main package: no native modules.
package com.facebook.react.shell;

public class MainReactPackage implements com.facebook.react.ReactPackage {
}
