// Stand-in for a React Native plug-in package.
package com.BV.MyLinearGradient;

public class LinearGradientPackage implements com.facebook.react.ReactPackage {
}
