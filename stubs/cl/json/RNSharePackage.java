// Stand-in for a React Native plug-in package.
package cl.json;

public class RNSharePackage implements com.facebook.react.ReactPackage {
}
