// Stand-in for a React Native plug-in package.
package com.reactnativecommunity.netinfo;

public class NetInfoPackage implements com.facebook.react.ReactPackage {
}
