/*
 * Checks how the messaging service routes what arrives. A new token, a notification push and a
 * foreground data push each become one local broadcast. A data push in the background instead
 * starts the background messaging service under a wake lock. A call push leaves a job for
 * CallIntentService. setUp records, in order, the action of every broadcast sent under the three
 * event names.
 */
package com.galsara.phpfoxmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.zenvevia.CallIntentService;

import io.invertase.firebase.messaging.RNFirebaseBackgroundMessagingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class RNFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> broadcasts = new ArrayList<>();
    private RNFirebaseMessagingService service;

    @Before
    public void setUp() {
        service = Robolectric.setupService(RNFirebaseMessagingService.class);
        IntentFilter filter = new IntentFilter(RNFirebaseMessagingService.NEW_TOKEN_EVENT);
        filter.addAction(RNFirebaseMessagingService.REMOTE_NOTIFICATION_EVENT);
        filter.addAction(RNFirebaseMessagingService.MESSAGE_EVENT);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    /**
     * Builds a message from alternating key and value strings; ("callId", "101") puts callId=101
     * in the bundle, so the arguments must come in pairs.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void tokenNotificationAndForegroundDataAreBroadcast() {
        service.onNewToken("token");
        // The gcm.n.e and gcm.n.title keys make the message carry a notification, so it is
        // expected as a remote notification event and not a plain message.
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Hello"));
        service.onMessageReceived(message("text", "hi"));
        // Local broadcasts are delivered on the main looper, so it has to run before the recorded
        // list is compared.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(RNFirebaseMessagingService.NEW_TOKEN_EVENT,
                RNFirebaseMessagingService.REMOTE_NOTIFICATION_EVENT,
                RNFirebaseMessagingService.MESSAGE_EVENT), broadcasts);
    }

    @Test
    public void backgroundDataStartsTheBackgroundServiceUnderAWakeLock() {
        // Marking every running process as cached makes the app count as in the background, which
        // is what this test expects to route the data push to the background service.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        }
        service.onMessageReceived(message("text", "hi"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RNFirebaseBackgroundMessagingService.class.getName(), started.getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the looper runs, nothing is broadcast: in the background the push goes only
        // to the service.
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void callPushLeavesACallJob() {
        // Type voip-message marks a call push. The test looks for a pending job rather than a
        // broadcast, because CallIntentService.enqueueWork schedules its work through the job
        // scheduler.
        service.onMessageReceived(message("type", "voip-message", "callId", "101", "callStatus", "join"));

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(CallIntentService.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());
    }
}
