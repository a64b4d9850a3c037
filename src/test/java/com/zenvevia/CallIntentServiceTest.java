/*
 * Calls onHandleWork directly, bypassing the job queue, with a pushed update, a screen's own
 * report and an invalid call. It then checks which screen opens and which call statuses reach
 * JavaScript.
 */
package com.zenvevia;

import static com.zenvevia.CallApi.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallIntentService service = Robolectric.setupService(CallIntentService.class);

    @Test
    public void pushedUpdateGoesToTheScreenOfTheCallAndReportsOnlyToJavaScript() throws Exception {
        List<String> calls = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                calls.add(CallInfo.fromIntent(intent).getCallStatus());
            }
        }, new IntentFilter("voip-call-message"));
        // Local status invite is what makes a pushed update open the outgoing call screen again.
        CallInfo.fromIntent(call("{\"callId\":\"101\"}")).setLocalStatus("invite", app);

        service.onHandleWork(call("{\"callId\":\"101\",\"callStatus\":\"join\"}"));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(OutgoingCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("join", CallInfo.fromIntent(screen).getCallStatus());

        // An activityStatus marks a screen's own report, so it is broadcast but opens no screen.
        service.onHandleWork(call("{\"callId\":\"101\",\"callStatus\":\"handled\",\"activityStatus\":\"OUTGOING_CALL_SHOW\"}"));
        // An empty callId fails isValid, so nothing is broadcast or started.
        service.onHandleWork(call("{\"callId\":\"\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Broadcasts land only when the main looper runs: join and handled arrive, and the invalid
        // call does not.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("join", "handled"), calls);
    }
}
