// Stand-in for a React Native plug-in package.
package com.rnfs;

public class RNFSPackage implements com.facebook.react.ReactPackage {
}
