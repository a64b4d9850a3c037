// Stand-in for the conference SDK's activity: shows a JitsiMeetView and listens to it.
package org.jitsi.meet.sdk;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class JitsiMeetActivity extends FragmentActivity implements JitsiMeetViewListener {
    private JitsiMeetView mJitsiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJitsiView = new JitsiMeetView(this);
        setContentView(mJitsiView);
        initialize();
    }

    /**
     * Only sets the listener here; the SDK's activity also joins the conference that the launching
     * intent names.
     */
    protected void initialize() {
        mJitsiView.setListener(this);
    }

    protected JitsiMeetView getJitsiView() {
        return mJitsiView;
    }

    public void join(JitsiMeetConferenceOptions options) {
        mJitsiView.join(options);
    }

    @Override
    public void onConferenceJoined(Map<String, Object> data) {
    }

    @Override
    public void onConferenceTerminated(Map<String, Object> data) {
        finish();
    }

    @Override
    public void onConferenceWillJoin(Map<String, Object> data) {
    }
}
