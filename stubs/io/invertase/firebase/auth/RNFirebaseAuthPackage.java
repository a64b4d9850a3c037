// Stand-in for a React Native plug-in package.
package io.invertase.firebase.auth;

public class RNFirebaseAuthPackage implements com.facebook.react.ReactPackage {
}
