/*
 * Hosts a Jitsi Meet conference for the call described by the CallInfo in the launching intent.
 * initialize joins at once when that CallInfo has a room URL; otherwise prepareInitialize fetches
 * the room first, and both paths end in postInitialize, which joins and reports "join". Later
 * intents for the same call can yield an "end" action, which shows a toast and finishes after a
 * delay. Conference termination, and onDestroy when the end was not handled yet, mark the call
 * ended, broadcast the hide status, send a local "CONFERENCE_TERMINATED" message and report
 * "leave". A Timer started in onCreate pings the call every 5 s until onDestroy cancels it.
 */
package com.zenvevia;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.facebook.react.bridge.UiThreadUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.json.JSONObject;

public class JitsiMeetNavigatorActivity extends JitsiMeetActivity {
    private static final String TAG = "@CallDebug/JitsiMeet";

    /**
     * Set in initialize and replaced by prepareInitialize with server data; null when the
     * launching intent gave no CallInfo, which onNewIntent, pingVoipCall, onDestroy and
     * broadcastScreenStatus check.
     */
    private CallInfo callInfo;
    /**
     * "JITSI_CALL_SHOW" from initialize, "JITSI_CALL_HIDE" once the end was handled, so onDestroy
     * does not report the end a second time.
     */
    private String screenStatus;
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private Timer pingTimer;

    //hang on runnable
    private Handler mHandler = new Handler();
    private final Integer PRE_END_TIMEOUT = 2000;
    /**
     * Runs PRE_END_TIMEOUT (2000 ms) after an "end" intent, so the "call ended" toast is seen
     * before the screen closes, also when the screen is stopped. onDestroy removes it.
     */
    private Runnable preEndRunnable = () -> {
        finish();
    };

    /**
     * Used when the intent carries no room URL. It fetches the room by call id, replaces callInfo
     * with the server data and then joins. A network error, an unsuccessful answer, invalid room
     * data or an exception while parsing shows a toast and finishes the screen.
     */
    public void prepareInitialize() {
        String callId = this.callInfo.getCallId();
        Context context = getApplicationContext();

        CallKit.getRoomCallInfo(callId, context, response -> {
            try {
                if (response.getBoolean("success")) {
                    // create callInfo
                    CallInfo callInfo = new CallInfo(response.getJSONObject("data"));
                    if (!callInfo.isValid()) {
                        Toast.makeText(context, "Could not find room", Toast.LENGTH_LONG).show();
                        this.finish();
                        return;
                    }

                    // Replaced before postInitialize so the conference uses the server's URL,
                    // subject and audio/video flags.
                    this.callInfo = callInfo;
                    this.postInitialize();
                } else {
                    Toast.makeText(context, "Could not find room", Toast.LENGTH_LONG).show();
                    this.finish();
                }
            } catch (Exception exception) {
                Toast.makeText(context, exception.toString(), Toast.LENGTH_LONG).show();
                this.finish();
            }
        }, error -> {
            Log.d(TAG, "Voip.InError:" + error.toString());
            Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            this.finish();
        });
    }

    /**
     * Builds the user info and conference options from callInfo, joins, then reports "join"; the
     * report goes out as soon as join is requested, not when the conference is joined.
     */
    private void postInitialize() {
        // set up the user info and join the conference
        JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
        userInfo.setDisplayName(this.callInfo.getLocalDisplayName());
        try {
            // A malformed avatar URL is ignored, so the user joins with only a display name.
            userInfo.setAvatar(new URL(this.callInfo.getLocalAvatar()));
        } catch (MalformedURLException e) {
        }
        // Chat, welcome page, calendar and call integration are turned off; picture-in-picture is
        // on.
        JitsiMeetConferenceOptions options =
                new JitsiMeetConferenceOptions.Builder()
                        .setRoom(this.callInfo.getUrl())
                        .setSubject(callInfo.getSubject())
                        .setAudioOnly(callInfo.getAudioOnly())
                        .setVideoMuted(callInfo.getVideoMuted())
                        .setAudioMuted(callInfo.getAudioMuted())
                        .setUserInfo(userInfo)
                        .setFeatureFlag("chat.enabled", false)
                        .setFeatureFlag("pip.enabled", true)
                        .setFeatureFlag("welcomepage.enabled", false)
                        .setFeatureFlag("calendar.enabled", false)
                        .setFeatureFlag("call-integration.enabled", false)
                        .build();
        join(options);
        CallKit.reportCallStatus(this.callInfo.getCallId(), "join", getApplicationContext());
    }

    @Override
    protected void initialize() {
        // Sets this activity as the listener, so the conference callbacks below reach it.
        getJitsiView().setListener(this);

        Log.d(TAG, "initialize");

        this.screenStatus = "JITSI_CALL_SHOW";

        this.callInfo = CallInfo.fromIntent(getIntent());
        // Without a CallInfo nothing is joined or broadcast and the screen stays open.
        if (this.callInfo == null) {
            Log.d(TAG, "initialize: Invalid callInfo");
            return;
        }

        Log.d(TAG, "initialize: " + callInfo);
        callInfo.setLocalStatus("start", getApplicationContext());

        //broadcast screen status
        this.broadcastScreenStatus("JITSI_CALL_SHOW");

        // A room URL in the intent joins at once; without one the room is fetched by call id
        // first.
        if (this.callInfo.getUrl() != null) {
            this.postInitialize();
        } else {
            this.prepareInitialize();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Ignored intents return before super.onNewIntent, so the SDK only sees intents for the
        // current call.
        CallInfo updateInfo = CallInfo.fromIntent(intent);
        if (updateInfo == null || !updateInfo.isValid()) {
            Log.d(TAG, "onNewIntent: Invalid updateInfo");
            return;
        }

        // check if same call
        if (this.callInfo == null || !this.callInfo.isTheSameCall(updateInfo)) {
            Log.d(TAG, "onNewIntent: Not the same callId");
            return;
        }

        // Only "end" is acted on here; any other action just passes the intent to super.
        String action = updateInfo.estimateNextAction(getApplicationContext());
        Log.d(TAG, "onNewIntent: action=" + action);

        if (action.equals("end")) {
            // Setting the hide status first makes onDestroy, when preEndRunnable finishes the
            // screen, skip its own end handling and leave report.
            this.screenStatus = "JITSI_CALL_HIDE";
            // set local status to end
            if (this.callInfo != null) {
                this.callInfo.setLocalStatus("end", getApplicationContext());
            }
            this.broadcastScreenStatus("JITSI_CALL_HIDE");

            Toast.makeText(getApplicationContext(), R.string.call_ended, Toast.LENGTH_LONG).show();

            //set the timeout destroy this
            mHandler.postDelayed(preEndRunnable, PRE_END_TIMEOUT);
        }

        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Removing preEndRunnable keeps a pending finish from running after destroy.
        super.onDestroy();
        // stop pre end runnable
        mHandler.removeCallbacks(preEndRunnable);
        if (this.screenStatus != "JITSI_CALL_HIDE" && this.callInfo != null) {
            this.screenStatus = "JITSI_CALL_HIDE";
            Context context = this.getApplicationContext();

            this.callInfo.setLocalStatus("end", this.getApplicationContext());
            this.broadcastScreenStatus("JITSI_CALL_HIDE");

            // Both listeners only log, so a failed leave report changes nothing on screen.
            Response.Listener<JSONObject> onResponse = (response) -> {
                Log.d(TAG, "Voip.JitsiRes:" + response.toString());
            };
            Response.ErrorListener onError = (error) -> {
                Log.d(TAG, "Voip.JitsiErr:" + error.toString());
            };

            // Sends the termination message as well, since this path also covers a screen closed
            // before the conference callback ran.
            this.on("CONFERENCE_TERMINATED");
            CallKit.reportCallStatus(this.callInfo.getCallId(), "leave", context,
                    onResponse, onError);
        }

        //cancel ping
        if(this.pingTimer != null) {
            pingTimer.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread; it does nothing until callInfo holds a call id.
     */
    protected void pingVoipCall() {
        if(this.callInfo != null && this.callInfo.getCallId() != null) {
            CallKit.pingVoipCall(this.callInfo.getCallId(), this.getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep the content out of the display cutout area
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Set before super.onCreate, and only on API 28 and up, where this field exists.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        super.onCreate(savedInstanceState);

        // Schedule voip ping
        pingTimer = new Timer();
        // First ping after 1000 ms, then every 5000 ms: at 1 s, 6 s, 11 s and so on until
        // onDestroy cancels the timer.
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pingVoipCall();
            }
        }, 1000, 5000);
    }

    @Override
    public void onConferenceWillJoin(Map<String, Object> data) {
        try {
            // Exceptions from super or from the broadcast are logged and not rethrown.
            super.onConferenceWillJoin(data);
            this.on("CONFERENCE_WILL_JOIN");
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onConferenceJoined(Map<String, Object> data) {
        try {
            super.onConferenceJoined(data);
            this.on("CONFERENCE_JOINED");
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onConferenceTerminated(Map<String, Object> data) {
        try {
            super.onConferenceTerminated(data);
            // The hide status is set first, so a later onDestroy does not repeat the end handling
            // or the leave report.
            this.screenStatus = "JITSI_CALL_HIDE";
            Context context = this.getApplicationContext();

            this.callInfo.setLocalStatus("end", getApplicationContext());
            this.broadcastScreenStatus("JITSI_CALL_HIDE");
            this.on("CONFERENCE_TERMINATED");

            Response.Listener<JSONObject> onResponse = (response) -> {
                Log.d(TAG, "Voip.JitsiRes:" + response.toString());
            };
            Response.ErrorListener onError = (error) -> {
                Log.d(TAG, "Voip.JitsiErr:" + error.toString());
            };

            CallKit.reportCallStatus(this.callInfo.getCallId(), "leave", context,
                    onResponse, onError);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Sends a local "jitsi-call-message" broadcast whose "status" extra is the action; off the UI
     * thread the assert throws, the catch logs, and nothing is sent.
     */
    private void on(String action) {
        try {
            UiThreadUtil.assertOnUiThread();

            Intent intent = new Intent("jitsi-call-message");
            intent.putExtra("status", action);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * No-op without callInfo or when the status equals the stored activity status; otherwise marks
     * the call "handled", stores the status and enqueues the CallInfo as an intent to
     * CallIntentService. Example: after initialize sends "JITSI_CALL_SHOW", a second
     * "JITSI_CALL_SHOW" sends nothing.
     */
    private void broadcastScreenStatus(String screenStatus) {
        if(this.callInfo == null) {
            Log.d(TAG, "broadcastScreenStatus: Invalid call Info");
            return;
        }

        // skip if the status did not change
        if(screenStatus.equals(this.callInfo.getActivityStatus())) {
            return;
        }

        this.callInfo.setCallStatus("handled");
        this.callInfo.setActivityStatus(screenStatus);
        CallIntentService.enqueueWork(getApplicationContext(), this.callInfo.toIntent());
    }
}
