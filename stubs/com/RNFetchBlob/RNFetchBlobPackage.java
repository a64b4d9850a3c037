// Stand-in for a React Native plug-in package.
package com.RNFetchBlob;

public class RNFetchBlobPackage implements com.facebook.react.ReactPackage {
}
