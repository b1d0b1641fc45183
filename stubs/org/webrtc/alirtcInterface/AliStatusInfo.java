// Stand-in for the real-time communication SDK's participant status record (outside SDK, not
// served by any registry); the project's own com.youku.rtc.bean.AliStatusInfo copies it.
package org.webrtc.alirtcInterface;

public class AliStatusInfo {
    public String user_id;
    public Status status = new Status();

    public static class Status {
        public boolean background_mode;
        public boolean audio_disabled;
        public boolean video_disabled;
        public boolean mic_interrupted;
        public boolean mic_open;
        public boolean cam_open;
    }
}
