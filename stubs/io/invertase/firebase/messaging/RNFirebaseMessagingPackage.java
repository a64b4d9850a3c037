// Stand-in for a React Native plug-in package.
package io.invertase.firebase.messaging;

public class RNFirebaseMessagingPackage implements com.facebook.react.ReactPackage {
}
