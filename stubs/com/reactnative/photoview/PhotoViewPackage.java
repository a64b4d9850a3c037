// Stand-in for a React Native plug-in package.
package com.reactnative.photoview;

public class PhotoViewPackage implements com.facebook.react.ReactPackage {
}
