// Stand-in for React Native's instance manager: keeps the packages and, as the host does when it
// starts, creates the React context and each package's native modules. No JavaScript runs.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

import java.util.List;

public class ReactInstanceManager {
    private final List<ReactPackage> mPackages;
    private final DevSupportManager mDevSupportManager;
    private final ReactApplicationContext mReactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages, boolean useDeveloperSupport) {
        mPackages = packages;
        mDevSupportManager = new DevSupportManager(useDeveloperSupport);
        mReactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            mReactContext.addNativeModules(reactPackage.createNativeModules(mReactContext));
        }
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public DevSupportManager getDevSupportManager() {
        return mDevSupportManager;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }
}
