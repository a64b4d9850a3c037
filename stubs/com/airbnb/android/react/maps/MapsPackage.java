// Stand-in for a React Native plug-in package.
package com.airbnb.android.react.maps;

public class MapsPackage implements com.facebook.react.ReactPackage {
}
