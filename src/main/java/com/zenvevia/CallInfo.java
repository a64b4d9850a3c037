package com.zenvevia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call as the screens, the push messages and the call API see it, kept as its JSON. Pushes
 * carry every value as a string, so booleans and numbers are read from either form.
 */
public class CallInfo {
    private static final String TAG = "@CallDebug/CallInfo";
    /**
     * The intent extra that carries the call's JSON.
     */
    private static final String EXTRA_CALL_INFO = "callInfo";
    /**
     * SharedPreferences file that keeps this device's status of each call, by call id.
     */
    private static final String LOCAL_STATUS_PREFERENCES = "CallLocalStatus";
    private static final long DEFAULT_RINGING_DELAY_TIMES = 30000;

    private final JSONObject data;

    public CallInfo(JSONObject data) {
        this.data = data;
    }

    /**
     * Null when the intent holds no call.
     */
    public static CallInfo fromIntent(Intent intent) {
        String json = intent.getStringExtra(EXTRA_CALL_INFO);
        if (json == null) {
            return null;
        }
        try {
            return new CallInfo(new JSONObject(json));
        } catch (JSONException e) {
            Log.e(TAG, "fromIntent: " + e);
            return null;
        }
    }

    public Intent toIntent() {
        return new Intent().putExtra(EXTRA_CALL_INFO, this.data.toString());
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getCallId());
    }

    public boolean isTheSameCall(CallInfo other) {
        return TextUtils.equals(getCallId(), other.getCallId());
    }

    /**
     * What this device should do with a pushed update of the call, given its local status:
     * "end", "start" (the callee answered) or "none".
     */
    public String estimateNextAction(Context context) {
        String localStatus = getLocalStatus(context);
        String callStatus = getCallStatus();
        if ("end".equals(localStatus)) {
            return "none";
        }
        if (Arrays.asList("cancel", "decline", "leave", "end").contains(callStatus)) {
            return "end";
        }
        if ("join".equals(callStatus) && "invite".equals(localStatus)) {
            return "start";
        }
        return "none";
    }

    public void setLocalStatus(String status, Context context) {
        context.getSharedPreferences(LOCAL_STATUS_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(getCallId(), status).apply();
    }

    String getLocalStatus(Context context) {
        return context.getSharedPreferences(LOCAL_STATUS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(getCallId(), null);
    }

    public long getRingingDelayTimes() {
        return this.data.optLong("ringingDelayTimes", DEFAULT_RINGING_DELAY_TIMES);
    }

    public String getCallId() {
        return getString("callId");
    }

    public String getCallStatus() {
        return getString("callStatus");
    }

    public void setCallStatus(String callStatus) {
        put("callStatus", callStatus);
    }

    public String getActivityStatus() {
        return getString("activityStatus");
    }

    public void setActivityStatus(String activityStatus) {
        put("activityStatus", activityStatus);
    }

    public String getUrl() {
        return getString("url");
    }

    public String getSubject() {
        return getString("subject");
    }

    public String getDisplayName() {
        return getString("displayName");
    }

    public String getAvatar() {
        return getString("avatar");
    }

    public String getLocalDisplayName() {
        return getString("localDisplayName");
    }

    public String getLocalAvatar() {
        return getString("localAvatar");
    }

    public boolean getAudioOnly() {
        return this.data.optBoolean("audioOnly");
    }

    public boolean getAudioMuted() {
        return this.data.optBoolean("audioMuted");
    }

    public boolean getVideoMuted() {
        return this.data.optBoolean("videoMuted");
    }

    @Override
    public String toString() {
        return this.data.toString();
    }

    private String getString(String key) {
        return this.data.isNull(key) ? null : this.data.optString(key);
    }

    private void put(String key, String value) {
        try {
            this.data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
