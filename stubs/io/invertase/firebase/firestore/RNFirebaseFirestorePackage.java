// Stand-in for a React Native plug-in package.
package io.invertase.firebase.firestore;

public class RNFirebaseFirestorePackage implements com.facebook.react.ReactPackage {
}
