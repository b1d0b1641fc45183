package com.garbeto.rtc;

/**
 * Settings of an audience member joining a channel; the engines read none yet.
 */
public class LFRtcAudienceConfiguration {
}
