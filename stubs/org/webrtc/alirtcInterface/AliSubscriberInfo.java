// Stand-in for the real-time communication SDK's subscriber record (outside SDK, not served by
// any registry); the project's own com.youku.rtc.bean.AliSubscriberInfo copies it.
package org.webrtc.alirtcInterface;

public class AliSubscriberInfo {
    public String user_id;
    public String session;
    public String stream_type;
}
