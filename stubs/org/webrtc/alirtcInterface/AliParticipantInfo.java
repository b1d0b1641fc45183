// Stand-in for the real-time communication SDK's participant record (outside SDK, not served by
// any registry); the project's own com.youku.rtc.bean.AliParticipantInfo copies it.
package org.webrtc.alirtcInterface;

public class AliParticipantInfo {
    public String user_id;
    public String user_name;
    public String session;
}
