// Stand-in for a React Native plug-in package.
package com.horcrux.svg;

public class SvgPackage implements com.facebook.react.ReactPackage {
}
