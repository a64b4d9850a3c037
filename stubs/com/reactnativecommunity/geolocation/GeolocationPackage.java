// Stand-in for a React Native plug-in package.
package com.reactnativecommunity.geolocation;

public class GeolocationPackage implements com.facebook.react.ReactPackage {
}
