// Stand-in for a React Native plug-in package.
package im.shimo.react.prompt;

public class RNPromptPackage implements com.facebook.react.ReactPackage {
}
