// Stand-in for a React Native plug-in package.
package me.hauvo.thumbnail;

public class RNThumbnailPackage implements com.facebook.react.ReactPackage {
}
