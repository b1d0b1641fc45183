/*
 * Holds one user's boolean media flags; each field starts false until assigned.
 */
package com.youku.rtc.bean;

public class AliStatusState {

    public boolean background_mode;

    public boolean audio_disabled;
    public boolean video_disabled;
    public boolean mic_interrupted;
    public boolean mic_open;
    public boolean cam_open;
}
