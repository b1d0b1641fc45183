package com.youku.rtc.bean;

/**
 * A remote user who subscribed to this side's stream: user id, session and the stream type
 * taken, copied from the RTC SDK's record; fields are public.
 */
public class AliSubscriberInfo {

    public String user_id;
    public String session;
    public String stream_type;

}
