// Stand-in for a React Native plug-in package.
package org.reactnative.maskedview;

public class RNCMaskedViewPackage implements com.facebook.react.ReactPackage {
}
