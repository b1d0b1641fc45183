package com.youku.laifeng.baselib.event.room;

/**
 * Events a web page inside a room sends about its floating window: its place and size, and
 * whether it shows as a page, as an icon or not at all.
 */
public class MultBroadCastEvents {

    public static class WebviewWindowConfig {
        public int width;
        public int height;
        public int top;
        public int left;

        public WebviewWindowConfig(int width, int height, int top, int left) {
            this.width = width;
            this.height = height;
            this.top = top;
            this.left = left;
        }
    }

    public static class WebviewStatus {
        public static final int StateWeb = 0;
        public static final int StateIcon = 1;
        public static final int StateClear = 2;

        public int state;

        public WebviewStatus(int state) {
            this.state = state;
        }
    }

    public static class WebviewWindowChangeInfo {
        public int width;
        public int height;

        public WebviewWindowChangeInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class WebviewWindowPostionChangeInfo {
        public int left;
        public int top;

        public WebviewWindowPostionChangeInfo(int left, int top) {
            this.left = left;
            this.top = top;
        }
    }
}
