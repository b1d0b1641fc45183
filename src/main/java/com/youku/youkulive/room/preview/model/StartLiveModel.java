/*
 * Serializable result of starting a live session. It holds a start time and the capture stream
 * record with its ids, user, screen, room, creation time and status.
 */
package com.youku.youkulive.room.preview.model;

import java.io.Serializable;

public class StartLiveModel implements Serializable {
    public String startTime;
    public CaptureStream captureStream;

    public static class CaptureStream implements Serializable {
        public long id;
        public String alias;
        public long fkUser;
        public long fkScreen;
        public long roomId;
        public String createTime;
        public long csId;
        public long psId;
        public int status;
    }
}
