// Stand-in for React Native's view manager type; no views are rendered here.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
