package com.youku.rtc.bean;

/**
 * A participant of the channel: user id, display name and session, copied from the RTC SDK's
 * record; fields are public.
 */
public class AliParticipantInfo {

    public String user_id;
    public String user_name;
    public String session;

}
