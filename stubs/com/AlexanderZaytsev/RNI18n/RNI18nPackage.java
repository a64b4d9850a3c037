// Stand-in for a React Native plug-in package.
package com.AlexanderZaytsev.RNI18n;

public class RNI18nPackage implements com.facebook.react.ReactPackage {
}
