package com.youku.youkulive.router;

public class YKLiveProtocol {
    public static final String HOST_HOME = "home";
    public static final String HOST_ACTOR_ROOM = "actorroom";
    public static final String HOST_WEB = "web";
    /**
     * Contains a slash, so it matches only through prefix tests on the full URI string, as in
     * JumpActivity.
     */
    public static final String HOST_LIVE_STREAMING = "live/streaming";

    public static final String SCHEME_YKL = "yklive";

    public static final String SCHEME_YK = "youku";

    public static final String HOST_LOGIN = "login";
    public static final String HOST_SCAN = "scan";

    public YKLiveProtocol() {
    }
}
