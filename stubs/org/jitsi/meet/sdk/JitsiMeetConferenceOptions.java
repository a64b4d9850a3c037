// Stand-in for the conference SDK: what a conference is joined with. As no conference runs here,
// only the room is kept; the other options are taken and not used.
package org.jitsi.meet.sdk;

public class JitsiMeetConferenceOptions {
    private final String mRoom;

    private JitsiMeetConferenceOptions(String room) {
        mRoom = room;
    }

    public String getRoom() {
        return mRoom;
    }

    public static class Builder {
        private String mRoom;

        public Builder setRoom(String room) {
            mRoom = room;
            return this;
        }

        public Builder setSubject(String subject) {
            return this;
        }

        public Builder setAudioOnly(boolean audioOnly) {
            return this;
        }

        public Builder setAudioMuted(boolean audioMuted) {
            return this;
        }

        public Builder setVideoMuted(boolean videoMuted) {
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return new JitsiMeetConferenceOptions(mRoom);
        }
    }
}
