// Stand-in for a React Native plug-in package.
package io.invertase.firebase;

public class RNFirebasePackage implements com.facebook.react.ReactPackage {
}
