package com.zenvevia;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * The call feature's React Native package, loaded by name when rocket chat is enabled.
 */
public class JitsiMeetPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new JitsiMeetModule(reactContext));
    }
}
