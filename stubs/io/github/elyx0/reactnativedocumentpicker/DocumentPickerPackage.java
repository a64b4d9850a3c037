// Stand-in for a React Native plug-in package.
package io.github.elyx0.reactnativedocumentpicker;

public class DocumentPickerPackage implements com.facebook.react.ReactPackage {
}
