/*
 * Checks under Robolectric that the application's React Native host starts with the expected
 * package list and native setup. It compares package class names by count and position, looks up
 * the call module by its registered name, and checks that the native loader and the ads SDK were
 * initialised.
 */
package com.galsara.phpfoxmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startBuildsTheHostWithTheLinkedAndEnabledPackages() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        // Class names rather than instances, so order and position can be compared as plain
        // strings.
        List<String> packages = manager.getPackages().stream()
                .map(reactPackage -> reactPackage.getClass().getName()).collect(Collectors.toList());

        // 56 always linked, plus the call feature; the absent optional ones are skipped.
        assertEquals(57, packages.size());
        assertEquals(MainReactPackage.class.getName(), packages.get(0));
        // Index 56 is the last of 57 entries, so the call package is expected after every
        // always-linked one.
        assertEquals("com.zenvevia.JitsiMeetPackage", packages.get(56));
        assertNotNull(manager.getCurrentReactContext().getNativeModule("JitsiMeet"));
        assertTrue(SoLoader.isInitialized());
        assertNotNull(MobileAds.getInitializationStatus());
    }
}
