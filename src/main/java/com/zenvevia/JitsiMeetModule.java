/*
 * Bridges the call screens and JavaScript. Scripts open the outgoing or conference screen by
 * passing a call's JSON. A local broadcast receiver, registered in the constructor, re-emits call
 * and conference broadcasts as device events named after the broadcast's action.
 */
package com.zenvevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native module "JitsiMeet": JavaScript opens the call screens through it, and gets the call
 * broadcasts back as events of the same names.
 */
public class JitsiMeetModule extends ReactContextBaseJavaModule {
    private static final String TAG = "@CallDebug/JitsiMeetModule";
    private static final String JITSI_CALL_MESSAGE = "jitsi-call-message";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A conference broadcast passes only its "status" extra. A call broadcast passes the
            // call's JSON text, or the word "null" when the intent holds no parsable call, since
            // String.valueOf turns a null CallInfo into that word.
            Object data = JITSI_CALL_MESSAGE.equals(intent.getAction())
                    ? intent.getStringExtra("status")
                    : String.valueOf(CallInfo.fromIntent(intent));
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(intent.getAction(), data);
        }
    };

    JitsiMeetModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // One receiver takes both actions, and onReceive picks the payload's shape from the
        // action.
        IntentFilter filter = new IntentFilter(CallIntentService.VOIP_CALL_MESSAGE);
        filter.addAction(JITSI_CALL_MESSAGE);
        LocalBroadcastManager.getInstance(reactContext).registerReceiver(this.receiver, filter);
    }

    @Override
    public String getName() {
        return "JitsiMeet";
    }

    /**
     * Opens the outgoing call screen for the call.
     */
    @ReactMethod
    public void call(String callJson) {
        this.open(callJson, OutgoingCallActivity.class);
    }

    /**
     * Opens the conference screen for the call.
     */
    @ReactMethod
    public void join(String callJson) {
        this.open(callJson, JitsiMeetNavigatorActivity.class);
    }

    /**
     * Malformed JSON is logged and dropped, so JavaScript gets no error. JSON without a callId
     * still opens the screen, because no isValid check is made here.
     */
    private void open(String callJson, Class<?> screen) {
        try {
            CallKit.startActivity(new CallInfo(new JSONObject(callJson)), screen, getReactApplicationContext());
        } catch (JSONException e) {
            Log.e(TAG, "Invalid call: " + callJson, e);
        }
    }
}
