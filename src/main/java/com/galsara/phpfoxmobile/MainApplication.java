/*
 * Sets up the Android application process for a React Native app. The anonymous ReactNativeHost
 * registers the native module packages the JavaScript code can call, loads the packaged asset
 * "app.bundle" with entry module "index", and keeps developer support off. Three boolean resources
 * decide whether extra packages are added. Those packages are looked up by class name through
 * reflection, so a missing class is logged instead of stopping startup. On creation the app loads
 * native libraries, starts the mobile ads SDK only when an app id string is set, and turns off
 * bundle deltas in the dev settings.
 */
package com.galsara.phpfoxmobile;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cl.json.RNSharePackage;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.BV.MyLinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.actionsheet.ActionSheetPackage;
import com.agontuk.RNFusedLocation.RNFusedLocationPackage;
import com.airbnb.android.react.maps.MapsPackage;
import com.arttitude360.reactnative.rngoogleplaces.RNGooglePlacesPackage;
import com.avishayil.rnrestart.ReactNativeRestartPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.reactnative.androidsdk.FBSDKPackage;
import com.facebook.soloader.SoLoader;
import com.github.amarcruz.rntextsize.RNTextSizePackage;
import com.google.android.gms.ads.MobileAds;
import com.guichaguri.trackplayer.TrackPlayer;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.mkuczera.RNReactNativeHapticFeedbackPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.phpfoxconfig.RNGalsaraConfigPackage;
import com.phpfoxlibrary.RNGalsaraDisplayMetricsPackage;
import com.phpfoxlibrary.RNGalsaraImageCompresserPackage;
import com.phpfoxlibrary.RNGalsaraKeepAwakePackage;
import com.phpfoxlibrary.RNGalsaraMobilePackage;
import com.phpfoxlibrary.RNGalsaraShareHandlerPackage;
import com.reactlibrary.RNReactNativeABeepPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnative.photoview.PhotoViewPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.statusbar.RNCStatusBarPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.sbugert.rnadmob.RNAdMobPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.wix.reactnativekeyboardinput.KeyboardInputPackage;
import com.wix.reactnativenotifications.RNNotificationsPackage;

import im.shimo.react.prompt.RNPromptPackage;

import io.github.elyx0.reactnativedocumentpicker.DocumentPickerPackage;
import io.invertase.firebase.RNFirebasePackage;
import io.invertase.firebase.analytics.RNFirebaseAnalyticsPackage;
import io.invertase.firebase.auth.RNFirebaseAuthPackage;
import io.invertase.firebase.fabric.crashlytics.RNFirebaseCrashlyticsPackage;
import io.invertase.firebase.firestore.RNFirebaseFirestorePackage;
import io.invertase.firebase.messaging.RNFirebaseMessagingPackage;
import io.invertase.firebase.notifications.RNFirebaseNotificationsPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.hauvo.thumbnail.RNThumbnailPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.reactnative.camera.RNCameraPackage;
import org.reactnative.maskedview.RNCMaskedViewPackage;
import org.wonday.orientation.OrientationPackage;

public class MainApplication extends Application implements ReactApplication {
    
    /**
     * Created once per Application object and handed out by getReactNativeHost. Its overridden
     * methods are consulted when the host builds its instance manager, which onCreate triggers
     * through getReactInstanceManager.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Returning false makes React Native run the bundle asset named in getBundleAssetName
            // instead of fetching code from a development server.
            return false;
        }
        
        @Override
        protected List<ReactPackage> getPackages() {
            // The result of Arrays.asList is fixed-size, so it is copied into an ArrayList;
            // without the copy, the add calls in addPackageName would throw
            // UnsupportedOperationException.
            List<ReactPackage> packages = new ArrayList<>(Arrays.asList(
                new MainReactPackage(),
                new DocumentPickerPackage(),
                new ReactVideoPackage(),
                new ReactNativeAudioPackage(),
                new ActionSheetPackage(),
                new RNI18nPackage(),
                new KeyboardInputPackage(MainApplication.this),
                new RNNotificationsPackage(MainApplication.this),
                new ReactNativeRestartPackage(),
                new RNReactNativeHapticFeedbackPackage(),
                new RNFusedLocationPackage(),
                new MapsPackage(),
                new RNCStatusBarPackage(),
                new CameraRollPackage(),
                new AsyncStoragePackage(),
                new GeolocationPackage(),
                new RNGalsaraConfigPackage(),
                new RNTextSizePackage(),
                new RNSharePackage(),
                new RNFetchBlobPackage(),
                new SvgPackage(),
                    new RNReactNativeABeepPackage(),
                new RNFSPackage(),
                new OrientationPackage(),
                new RNCWebViewPackage(),
                new RNGestureHandlerPackage(),
                new RNScreensPackage(),
                new LinearGradientPackage(),
                new RNCameraPackage(),
                new RNPromptPackage(),
                new RNThumbnailPackage(),
                new RNDeviceInfo(),
                new PhotoViewPackage(),
                new RNFirebasePackage(),
                new RNFirebaseMessagingPackage(),
                new RNFirebaseNotificationsPackage(),
                new RNAdMobPackage(),
                new RNFirebaseCrashlyticsPackage(),
                new RNFirebaseAnalyticsPackage(),
                new RNFirebaseFirestorePackage(),
                new RNFirebaseAuthPackage(),
                new FBSDKPackage(),
                new RNGooglePlacesPackage(),
                new VectorIconsPackage(),
                new TrackPlayer(),
                new SplashScreenReactPackage(),
                new PickerPackage(),
                new NetInfoPackage(),
                new SafeAreaContextPackage(),
                new RNCMaskedViewPackage(),
                new ReanimatedPackage(),
                new RNGalsaraImageCompresserPackage(),
                new RNGalsaraDisplayMetricsPackage(),
                new RNGalsaraMobilePackage(),
                new RNGalsaraKeepAwakePackage(),
                new RNGalsaraShareHandlerPackage()
            ));
            // Each feature flag is a boolean resource read at package-building time. getResources
            // resolves on the enclosing Application because the host is an inner class.
            if ( getResources().getBoolean(R.bool.enableInAppPurchase)) {
                // Loaded by name: if the class is absent from the build, addPackageName logs it
                // and the list just lacks that package.
                addPackageName(packages,"com.dooboolab.RNIap.RNIapPackage");
            }
            if(getResources().getBoolean(R.bool.enableLiveStream))
            {
                addPackageName(packages,"cn.nodemedia.react_native_nodemediaclient.NodeMediaReactPackage");
            }
            // This single flag adds three packages. Each is tried on its own, so one missing class
            // does not keep the other two from loading.
            if(getResources().getBoolean(R.bool.enableRocketChat)) {
                Log.d("Voip.enabled", "enableRocketChat=true");
                addPackageName(packages,"io.realm.react.RealmReactPackage");
                addPackageName(packages, "com.zenvevia.JitsiMeetPackage");
                addPackageName(packages, "io.wazo.callkeep.RNCallKeepPackage");
            }
            
            return packages;
        }
        
        @Nullable
        @Override
        protected String getBundleAssetName() {
            // Asset name read from the APK when developer support is off. It must match the file
            // produced by the JS bundling step.
            return "app.bundle";
        }
        
        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // found later, including those loaded reflectively in addPackageName.
        MultiDex.install(this);
    }

    // Optional packages are loaded by name so builds without them still work.
    private void addPackageName(List<ReactPackage> list, String name) {
        try {
            // Uses the public no-argument constructor. Every failure is caught as Exception,
            // including a missing class, a failed instantiation, or a class that is not a
            // ReactPackage (ClassCastException), so startup goes on without that package.
            list.add((ReactPackage) Class.forName(name).newInstance());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Voip.Error", "could not found class: " + name);
        }
    }
    
    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // An empty googleAdMobAppId resource value skips ads initialization below.
        String googleAdMobAppId = getResources().getString(R.string.googleAdMobAppId);
        // SoLoader has to be initialized before React Native loads its native libraries, which
        // happens once the instance manager is requested below.
        SoLoader.init(this, false);
        if (!googleAdMobAppId.isEmpty()) {
            MobileAds.initialize(this, googleAdMobAppId);
        }
        // Calling getReactInstanceManager here creates the instance manager, so getPackages and
        // its reflective lookups run during onCreate.
        DevInternalSettings devSettings = (DevInternalSettings) getReactNativeHost().getReactInstanceManager().getDevSupportManager().getDevSettings();
        // The null check lets startup continue when no dev settings object is returned.
        if (devSettings != null) {
            devSettings.setBundleDeltasEnabled(false);
        }
    }
}
