/*
 * Checks, through the running React host, that the JitsiMeet module opens the outgoing call screen
 * with the call's JSON. It also checks that a conference status broadcast is forwarded to
 * JavaScript as an event of the same name.
 */
package com.zenvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JitsiMeetPackageTest {
    @Test
    public void moduleOpensTheCallScreenAndForwardsCallEvents() {
        Application app = RuntimeEnvironment.getApplication();
        // The module comes from the live React context, so it is the instance whose receiver was
        // registered when it was built.
        JitsiMeetModule module = (JitsiMeetModule) ((ReactApplication) app).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule("JitsiMeet");

        module.call("{\"callId\":\"101\"}");
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(OutgoingCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("101", CallInfo.fromIntent(screen).getCallId());

        // A conference broadcast carries only its status string, which the module emits as is.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("jitsi-call-message").putExtra("status", "CONFERENCE_JOINED"));
        // The module's receiver is reached only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("ReactNativeJS").stream()
                .anyMatch(log -> log.msg.equals("RCTDeviceEventEmitter.emit[jitsi-call-message, CONFERENCE_JOINED]")));
    }
}
