/*
 * Exercises the outgoing call screen against the CallApi server. It checks what the screen shows
 * for the callee, its ripples and ring tone, cancelling on decline, and the ringing timeout. It
 * also checks closing when no call is given, and the handling of end and join updates pushed while
 * the screen is open.
 */
package com.zenvevia;

import static com.zenvevia.CallApi.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallActivityTest {
    @Rule
    public final CallApi callApi = new CallApi();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<OutgoingCallActivity> start(String json) throws Exception {
        return Robolectric.buildActivity(OutgoingCallActivity.class, call(json).setClass(app, OutgoingCallActivity.class)).setup();
    }

    /**
     * Reads the status line, which the tests expect to show the subject in capitals while ringing
     * and the busy text once the call fails.
     */
    private static String status(ActivityController<OutgoingCallActivity> screen) {
        return ((TextView) screen.get().findViewById(R.id.outgoingStatus)).getText().toString();
    }

    @Test
    public void showsTheCalleeRipplesAndCancelsOnDecline() throws Exception {
        // An 8 by 8 PNG in a temporary folder gives the screen a real avatar file to load through
        // its file URI.
        File avatar = folder.newFile("avatar.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", avatar);
        // Frames wait for the clock, so that the ripples' endless animation lets the clock run.
        ShadowChoreographer.setPaused(true);
        ActivityController<OutgoingCallActivity> screen = start("{\"callId\":\"101\",\"displayName\":\"Ana Lima\","
                + "\"subject\":\"Weekly sync\",\"avatar\":\"" + avatar.toURI() + "\"}");

        assertEquals("Ana Lima", ((TextView) screen.get().findViewById(R.id.receiverName)).getText().toString());
        assertEquals("WEEKLY SYNC", status(screen));
        // Opening the screen records invite as this device's status of the call, which is what
        // lets a later join push start the conference.
        assertEquals("invite", CallInfo.fromIntent(screen.getIntent()).getLocalStatus(app));
        // The ripple animation is attached later, so the test polls until the first ripple has
        // one.
        CallApi.await(() -> screen.get().findViewById(R.id.firstRipple).getAnimation() != null);

        // Decline finishes the screen at once, and the cancel report reaches the server
        // afterwards.
        screen.get().findViewById(R.id.declineButton).performClick();
        assertTrue(screen.get().isFinishing());
        CallApi.await(() -> callApi.server.reports().contains("101 cancel"));
    }

    @Test
    public void withoutACallTheScreenCloses() {
        assertTrue(Robolectric.buildActivity(OutgoingCallActivity.class).setup().get().isFinishing());
    }

    @Test
    public void noAnswerWithinTheRingingDelayShowsBusyThenCloses() throws Exception {
        // ringingDelayTimes comes as a string, as pushes send it; optLong still reads it as 1000
        // ms instead of the 30000 ms default.
        ActivityController<OutgoingCallActivity> screen = start("{\"callId\":\"101\",\"ringingDelayTimes\":\"1000\"}");

        // Leaving the screen and coming back rings again and keeps the delay.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.restart().start().resume();
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        // 500 ms rang before the screen was left and 500 ms more after it came back, so the 1000
        // ms delay runs out here and busy is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(app.getString(R.string.busy), status(screen));
        assertFalse(screen.get().isFinishing());
        // The busy text stays for a while; 2000 ms more lets the screen finish, and then cancel is
        // reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.get().isFinishing());
        CallApi.await(() -> callApi.server.reports().contains("101 cancel"));
    }

    @Test
    public void endUpdateShowsBusyAndJoinUpdateOpensTheConference() throws Exception {
        ActivityController<OutgoingCallActivity> ended = start("{\"callId\":\"101\"}");
        // An end push for the open call switches the status to busy instead of closing the screen.
        ended.newIntent(call("{\"callId\":\"101\",\"callStatus\":\"end\"}"));
        assertEquals(app.getString(R.string.busy), status(ended));

        // A separate call id, 102, keeps this case apart from the first screen's call.
        ActivityController<OutgoingCallActivity> answered = start("{\"callId\":\"102\"}");
        answered.newIntent(call("{\"callId\":\"102\",\"callStatus\":\"join\"}"));
        // The join push opens the conference screen with the same call and finishes the outgoing
        // screen.
        Intent conference = shadowOf(app).getNextStartedActivity();
        assertEquals(JitsiMeetNavigatorActivity.class.getName(), conference.getComponent().getClassName());
        assertEquals("102", CallInfo.fromIntent(conference).getCallId());
        assertTrue(answered.get().isFinishing());
    }
}
