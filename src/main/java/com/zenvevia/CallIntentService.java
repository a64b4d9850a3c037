package com.zenvevia;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * Routes calls: the screens' status reports and the call pushes. Each valid call goes to the
 * JavaScript side as the local broadcast "voip-call-message"; a pushed update (a call with no
 * activity status) also goes to the screen that shows that call.
 */
public class CallIntentService extends JobIntentService {
    private static final String TAG = "@CallDebug/CallService";
    private static final int JOB_ID = 1000;
    public static final String VOIP_CALL_MESSAGE = "voip-call-message";

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, CallIntentService.class, JOB_ID, intent);
    }

    /**
     * Called by the messaging service, found by reflection with exactly this signature.
     */
    public static void enqueueWork(Context context, RemoteMessage remoteMessage) {
        enqueueWork(context, new CallInfo(new JSONObject(remoteMessage.getData())).toIntent());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        CallInfo callInfo = CallInfo.fromIntent(intent);
        if (callInfo == null || !callInfo.isValid()) {
            Log.e(TAG, "onHandleWork: Invalid callInfo");
            return;
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(callInfo.toIntent().setAction(VOIP_CALL_MESSAGE));

        if (callInfo.getActivityStatus() == null) {
            String localStatus = callInfo.getLocalStatus(this);
            if ("invite".equals(localStatus)) {
                CallKit.startActivity(callInfo, OutgoingCallActivity.class, this);
            } else if ("start".equals(localStatus)) {
                CallKit.startActivity(callInfo, JitsiMeetNavigatorActivity.class, this);
            }
        }
    }
}
