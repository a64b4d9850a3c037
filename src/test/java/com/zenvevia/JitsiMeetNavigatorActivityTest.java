/*
 * Exercises the conference screen against the call API server run by the CallApi rule. The tests
 * cover joining a room from the call's url, and fetching the url from the API when the call has
 * none. They also cover closing for a call the API doesn't know, showing that the call ended on an
 * end update, and reporting leave exactly once when the conference terminates. Joining is detected
 * from the log lines written under the JitsiMeetView tag.
 */
package com.zenvevia;

import static com.zenvevia.CallApi.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JitsiMeetNavigatorActivityTest {
    private static final String ROOM = "https://meet.example.org/room101";
    /**
     * Call 101 already carries its room url, so the screen can join without asking the API.
     */
    private static final String CALL_WITH_ROOM = "{\"callId\":\"101\",\"url\":\"" + ROOM + "\"}";

    @Rule
    public final CallApi callApi = new CallApi();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Points the call's intent at the conference screen and takes the screen through create, start
     * and resume.
     */
    private ActivityController<JitsiMeetNavigatorActivity> start(String json) throws Exception {
        return Robolectric.buildActivity(JitsiMeetNavigatorActivity.class,
                call(json).setClass(app, JitsiMeetNavigatorActivity.class)).setup();
    }

    /** Whether the conference stand-in was asked to join the room (its callbacks' "url"). */
    private static boolean joined(String room) {
        // The whole message must match, so the joined options must hold only the url, and that url
        // must equal the room exactly.
        return ShadowLog.getLogsForTag("JitsiMeetView").stream().anyMatch(log -> log.msg.equals("join {url=" + room + "}"));
    }

    @Test
    public void joinsTheRoomReportsJoinBroadcastsAndPings() throws Exception {
        List<String> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getStringExtra("status"));
            }
        }, new IntentFilter("jitsi-call-message"));

        ActivityController<JitsiMeetNavigatorActivity> screen = start(CALL_WITH_ROOM);

        assertTrue(joined(ROOM));
        // Reports reach the server asynchronously, so the test waits until it has seen both a join
        // status and a ping for call 101.
        CallApi.await(() -> callApi.server.reports().containsAll(List.of("101 join", "101 ping")));
        // By then the screen has also sent the CONFERENCE_JOINED status as a local broadcast.
        assertTrue(statuses.contains("CONFERENCE_JOINED"));
        screen.destroy();
    }

    @Test
    public void withoutARoomFetchesItAndAnUnknownCallCloses() throws Exception {
        // Without a url the screen is expected to fetch call 101 from the API, whose seeded entry
        // must hold the same room.
        ActivityController<JitsiMeetNavigatorActivity> known = start("{\"callId\":\"101\"}");
        CallApi.await(() -> joined(ROOM));

        // Call 999 is not among the seeded calls, so the lookup fails and the screen is expected
        // to finish.
        ActivityController<JitsiMeetNavigatorActivity> unknown = start("{\"callId\":\"999\"}");
        CallApi.await(unknown.get()::isFinishing);
        known.destroy();
        unknown.destroy();
    }

    @Test
    public void endUpdateShowsCallEndedThenCloses() throws Exception {
        Intent end = call("{\"callId\":\"101\",\"callStatus\":\"end\"}");
        // A screen opened without a call ignores updates.
        Robolectric.buildActivity(JitsiMeetNavigatorActivity.class).setup().newIntent(end).destroy();
        ActivityController<JitsiMeetNavigatorActivity> screen = start(CALL_WITH_ROOM);
        screen.newIntent(end);

        // The end update shows the call-ended toast at once but leaves the screen open.
        assertEquals(app.getString(R.string.call_ended), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.get().isFinishing());
        // Closing waits for a delay; after the screen is stopped, 2000 ms on the looper are enough
        // for it to finish.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void terminatedConferenceReportsLeaveOnce() throws Exception {
        ActivityController<JitsiMeetNavigatorActivity> screen = start(CALL_WITH_ROOM);
        // Terminating the conference and then destroying the screen both end the call, yet only
        // one leave report may be sent.
        screen.get().onConferenceTerminated(Collections.emptyMap());
        screen.destroy();

        CallApi.await(() -> callApi.server.reports().contains("101 leave"));
        // Waits a little longer so that a late second leave report would still be counted.
        Thread.sleep(500);
        assertEquals(1, Collections.frequency(callApi.server.reports(), "101 leave"));
        // The device's status of call 101 must then be end, which makes estimateNextAction ignore
        // any later push for it.
        assertEquals("end", CallInfo.fromIntent(screen.getIntent()).getLocalStatus(app));
    }
}
