// Stand-in for a React Native plug-in package.
package com.arttitude360.reactnative.rngoogleplaces;

public class RNGooglePlacesPackage implements com.facebook.react.ReactPackage {
}
