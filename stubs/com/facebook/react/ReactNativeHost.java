// Stand-in for React Native's host: builds one ReactInstanceManager from the app's packages.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), getUseDeveloperSupport());
        }
        return mReactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /**
     * Null in this stub, unlike React Native's host, which by default names a bundle asset.
     */
    protected String getBundleAssetName() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }
}
