// Stand-in for the network library's session center (plain: requests go through okhttp without sessions).
package anet.channel;

import android.content.Context;

import anet.channel.entity.ENV;

public class SessionCenter {
    private static final SessionCenter INSTANCE = new SessionCenter();

    public static void init(Context context, String appkey, ENV env) {
    }

    public static SessionCenter getInstance(Config config) {
        return INSTANCE;
    }

    public void registerSessionInfo(SessionInfo info) {
    }
}
