// Stand-in for a React Native plug-in package.
package com.guichaguri.trackplayer;

public class TrackPlayer implements com.facebook.react.ReactPackage {
}
