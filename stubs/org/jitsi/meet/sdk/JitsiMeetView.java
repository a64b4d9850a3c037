// Stand-in for the conference SDK's view: nothing is rendered and no conference runs; join joins at
// once and tells the listener, with the room as "url".
package org.jitsi.meet.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.Map;

public class JitsiMeetView extends FrameLayout {
    private JitsiMeetViewListener mListener;

    public JitsiMeetView(Context context) {
        super(context);
    }

    public void setListener(JitsiMeetViewListener listener) {
        mListener = listener;
    }

    public void join(JitsiMeetConferenceOptions options) {
        Map<String, Object> data = Collections.singletonMap("url", options.getRoom());
        Log.d("JitsiMeetView", "join " + data);
        mListener.onConferenceWillJoin(data);
        mListener.onConferenceJoined(data);
    }
}
