// Stand-in for the conference SDK: the user shown in a conference; as none runs here, it is not used.
package org.jitsi.meet.sdk;

import java.net.URL;

public class JitsiMeetUserInfo {
    public void setDisplayName(String displayName) {
    }

    public void setAvatar(URL avatar) {
    }
}
