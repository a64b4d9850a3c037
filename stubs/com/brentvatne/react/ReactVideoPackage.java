// Stand-in for a React Native plug-in package.
package com.brentvatne.react;

public class ReactVideoPackage implements com.facebook.react.ReactPackage {
}
