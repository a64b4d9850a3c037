// Stand-in for a React Native plug-in package.
package com.agontuk.RNFusedLocation;

public class RNFusedLocationPackage implements com.facebook.react.ReactPackage {
}
