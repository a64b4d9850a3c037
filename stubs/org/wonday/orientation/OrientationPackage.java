// Stand-in for a React Native plug-in package.
package org.wonday.orientation;

public class OrientationPackage implements com.facebook.react.ReactPackage {
}
