package com.youku.lflivecontroller.utils;

/**
 * The schedule report of the publish engine (JSON), as read by LFLiveController.reportMonitorSchedule.
 */
public class LFScheduleInfo {
    public String streamId;
    public Upload upload;

    public static class Upload {
        public String httpResponse;
        public String url;
    }
}
