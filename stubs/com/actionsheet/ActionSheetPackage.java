// Stand-in for a React Native plug-in package.
package com.actionsheet;

public class ActionSheetPackage implements com.facebook.react.ReactPackage {
}
