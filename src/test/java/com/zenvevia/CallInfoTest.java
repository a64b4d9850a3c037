/*
 * Checks estimateNextAction with one pair of local and pushed status for each branch it can take.
 */
package com.zenvevia;

import static com.zenvevia.CallApi.call;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The action for a pushed update with callStatus, while this device's status of the call is localStatus. */
    private String action(String localStatus, String callStatus) throws Exception {
        // The local status is stored under the call id, so a second CallInfo with id 101 reads it
        // back. A null status removes the entry, which reads back as no status.
        CallInfo.fromIntent(call("{\"callId\":\"101\"}")).setLocalStatus(localStatus, app);
        return CallInfo.fromIntent(call("{\"callId\":\"101\",\"callStatus\":\"" + callStatus + "\"}")).estimateNextAction(app);
    }

    @Test
    public void estimateNextActionFollowsTheLocalStatus() throws Exception {
        // A call this device already ended ignores even an ending update.
        assertEquals("none", action("end", "cancel"));
        for (String callStatus : new String[]{"cancel", "decline", "leave", "end"}) {
            assertEquals("end", action("start", callStatus));
        }
        // With no local status, an ending update still gives end.
        assertEquals("end", action(null, "decline"));
        assertEquals("start", action("invite", "join"));
        assertEquals("none", action("start", "join"));
        // An unknown pushed status on an invited call falls through to none.
        assertEquals("none", action("invite", "handled"));
    }
}
