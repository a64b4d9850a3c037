/*
 * Shows a ringing screen for an outgoing call taken from the launching intent, with name, subject,
 * an avatar with ripples and a ringing tone. The ringing ends in one of three ways: decline or
 * back cancels and reports "cancel"; the ringing delay running out or an "end" intent shows "busy"
 * and finishes after 2 s; a "start" intent opens JitsiMeetNavigatorActivity with the same
 * CallInfo. onCancelCall, onJitsiCall and callingRunnable act only while screenStatus is
 * "OUTGOING_CALL_SHOW", and onCancelCall and onJitsiCall change it, so once one of those two has
 * run the others do nothing. Screen status changes go to CallIntentService through
 * broadcastScreenStatus.
 */
package com.zenvevia;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class OutgoingCallActivity extends AppCompatActivity {
    private final String TAG = "@CalDebug/Outgoing";
    private CircularImageView mAvatarImg;
    private ImageButton mDeclineBtn;
    /**
     * Three ripple views that start their animation one after another.
     */
    private View mFirstRipple, mSecondRipple, mThirdRipple;

    private CallInfo callInfo;
    /**
     * "OUTGOING_CALL_SHOW" while ringing, then "cancel", "accept" or "OUTGOING_CALL_BUSY"; any
     * value but the first stops the guarded actions.
     */
    private String screenStatus;
    /**
     * Created on the first startRingTone and cleared after release, so a later start builds a new
     * one.
     */
    private ToneGenerator toneGenerator;

    /**
     * Holds callingRunnable and busyRunnable so onDestroy can remove both.
     */
    private Handler mHandler = new Handler();

    /**
     * How long, in ms, the busy text stays before the screen finishes.
     */
    private final Integer BUSY_TIMEOUT = 2000;
    private Runnable busyRunnable = () -> {
        finish();
    };

    /**
     * Fires after the ringing delay; if still ringing it cancels without finishing, then shows
     * busy so busyRunnable finishes. Example: with a 30000 ms delay, cancel is reported at 30 s
     * and the screen closes at 32 s.
     */
    private Runnable callingRunnable = new Runnable() {
        @Override
        public void run() {
            if (screenStatus.equalsIgnoreCase("OUTGOING_CALL_SHOW")) {
                onCancelCall(false);
                onBusyCall();
            }
        }
    };

    private void bindViews() {
        mDeclineBtn = findViewById(R.id.declineButton);
        mAvatarImg = findViewById(R.id.receiverImg);
        mFirstRipple = findViewById(R.id.firstRipple);
        mSecondRipple = findViewById(R.id.secondRipple);
        mThirdRipple = findViewById(R.id.thirdRipple);
    }

    /**
     * Each ripple gets its own Animation instance; the second starts 500 ms after the first and
     * the third 500 ms after the second.
     */
    private void initAnimation() {
        Animation anim = AnimationUtils.loadAnimation(OutgoingCallActivity.this, R.anim.zoom);
        Animation anim1 = AnimationUtils.loadAnimation(OutgoingCallActivity.this, R.anim.zoom);
        Animation anim2 = AnimationUtils.loadAnimation(OutgoingCallActivity.this, R.anim.zoom);
        mFirstRipple.startAnimation(anim);
        anim.setAnimationListener(new RippleListener(mFirstRipple));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSecondRipple.startAnimation(anim1);
                anim1.setAnimationListener(new RippleListener(mSecondRipple));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mThirdRipple.startAnimation(anim2);
                        anim2.setAnimationListener(new RippleListener(mThirdRipple));
                    }
                }, 500);
            }
        }, 500);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove status bar and navigation bar
        getWindow().getDecorView().setSystemUiVisibility
                (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
        // Keeps the screen on and wakes it while ringing.
        getWindow().addFlags(
                          WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        setContentView(R.layout.outgoing);
        bindViews();

        this.screenStatus = "OUTGOING_CALL_SHOW";
        // broadcast screen status
        this.broadcastScreenStatus("OUTGOING_CALL_SHOW");

        this.callInfo = CallInfo.fromIntent(getIntent());
        // A missing or invalid CallInfo closes the screen before any ringing starts.
        if (this.callInfo == null || !this.callInfo.isValid()) {
            Log.e(TAG, "Invalid CallInfo");
            finish();
            return;
        }

        if (this.callInfo != null) {
            this.callInfo.setLocalStatus("invite", getApplicationContext());
        }

        // A null subject throws here and is caught, leaving the layout's text. Ripples
        // start only after the avatar loads; a failed load shows none.
        try {
            ((TextView) findViewById(R.id.receiverName)).setText(this.callInfo.getDisplayName());
            ((TextView) findViewById(R.id.outgoingStatus)).setText(this.callInfo.getSubject().toUpperCase());

            Picasso.with(this).load(this.callInfo.getAvatar()).into(mAvatarImg, new Callback() {
                @Override
                public void onSuccess() {
                    initAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tone plays for the ringing delay, the same time callingRunnable waits.
        startRingTone();
        mDeclineBtn.setOnClickListener((view) -> {
            this.onCancelCall(true);
        });

        // give up when nobody answers within the ringing delay
        mHandler.postDelayed(callingRunnable, this.callInfo.getRingingDelayTimes());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate has set callInfo, so this sends the show status once the
        // call is known; the stored status keeps it from repeating.
        this.broadcastScreenStatus("OUTGOING_CALL_SHOW");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike the conference screen, super runs first here for every intent.
        super.onNewIntent(intent);
        CallInfo updateInfo = CallInfo.fromIntent(intent);
        if (updateInfo == null || !updateInfo.isValid()) {
            Log.d(TAG, "onNewIntent: Invalid updateInfo");
            return;
        }

        // check if same call
        if (!this.callInfo.isTheSameCall(updateInfo)) {
            Log.d(TAG, "onNewIntent: Not the same callId");
            return;
        }

        // "end" shows busy, "start" moves to the conference screen, and any other action is
        // ignored.
        String action = updateInfo.estimateNextAction(getApplicationContext());
        Log.d(TAG, "onNewIntent: action=" + action);
        if (action.equals("end")) {
            this.onBusyCall();
        } else if (action.equals("start")) {
            this.onJitsiCall();
        }
    }

    /**
     * Coming back while still ringing starts the tone again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // After a cancel, accept or busy the tone is not started again.
        if (this.screenStatus.equalsIgnoreCase("OUTGOING_CALL_SHOW")) {
            this.startRingTone();
        }
    }

    /**
     * Leaving the screen stops the tone. The ringing timeout and the pending busy finish go on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.stopRingTone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both runnables keeps them from running after destroy.
        mHandler.removeCallbacks(this.callingRunnable);
        mHandler.removeCallbacks(this.busyRunnable);
        // Sends the hide status unless it is already stored, as after a cancel, busy or accept.
        this.broadcastScreenStatus("OUTGOING_CALL_HIDE");
    }

    @Override
    public void onBackPressed() {
        // Back works like decline and does not call super, so once the screen is no longer ringing
        // back does nothing.
        this.onCancelCall(true);
    }

    private void startRingTone() {
        try {
            if (toneGenerator == null) {
                // Tone on the music stream at volume 100, the top of ToneGenerator's 0–100 range.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            }
            toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE, (int) this.callInfo.getRingingDelayTimes());
        } catch (Exception e) {
            Log.d(TAG, "Exception while playing sound:" + e);
        }
    }

    private void stopRingTone() {
        // The release is posted 200 ms later on the main thread, and the field is cleared so the
        // next startRingTone creates a new generator.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
        }, 200);
    }

    /**
     * Same skip rule as the conference screen, but the call status is not set to "handled" here.
     */
    private void broadcastScreenStatus(String screenStatus) {
        if (this.callInfo == null) {
            Log.d(TAG, "broadcastScreenStatus: Invalid call Info");
            return;
        }

        // skip if the status did not change
        if(screenStatus.equals(this.callInfo.getActivityStatus())) {
            return;
        }

        this.callInfo.setActivityStatus(screenStatus);
        CallIntentService.enqueueWork(getApplicationContext(), this.callInfo.toIntent());
    }

    private void onBusyCall() {
        Log.d(TAG, "onBusyCall");

        // The busy status stops the guarded actions; unlike them, this method runs whatever the
        // current status is.
        this.screenStatus = "OUTGOING_CALL_BUSY";
        //close this screen
        this.broadcastScreenStatus("OUTGOING_CALL_HIDE");

        //change text to Busy
        TextView status = findViewById(R.id.outgoingStatus);
        status.setText(R.string.busy);
        //wait a moment, then finish
        mHandler.postDelayed(busyRunnable, BUSY_TIMEOUT);
    }

    /**
     * The timeout path passes false, so the screen stays until busyRunnable finishes it and the
     * busy text can be seen.
     */
    private void onCancelCall(Boolean shouldFinishAfterCancel) {
        if (this.screenStatus.equalsIgnoreCase("OUTGOING_CALL_SHOW")) {
            Log.d(TAG, "onCancelCall");
            this.screenStatus = "cancel";
            //close this screen
            this.broadcastScreenStatus("OUTGOING_CALL_HIDE");

            CallKit.reportCallStatus(this.callInfo.getCallId(), "cancel", getApplicationContext());
            if (shouldFinishAfterCancel) {
                finish();
            }
        }
    }

    /**
     * Marks the call accepted and started, hides this screen, opens the conference screen with the
     * same CallInfo and finishes.
     */
    private void onJitsiCall() {
        if (this.screenStatus.equalsIgnoreCase("OUTGOING_CALL_SHOW")) {
            Log.d(TAG, "onJitsiCall");
            // this will ignore onCancelCall;
            this.screenStatus = "accept";
            this.callInfo.setLocalStatus("start", getApplicationContext());
            //close this screen
            this.broadcastScreenStatus("OUTGOING_CALL_HIDE");
            CallKit.startActivity(this.callInfo, JitsiMeetNavigatorActivity.class, getApplicationContext());
            finish();
        }
    }
}
