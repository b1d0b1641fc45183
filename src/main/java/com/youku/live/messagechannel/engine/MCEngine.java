/*
 * Keeps one engine per app id and, inside it, one channel per channel id. createChannel puts a new
 * channel into the map. onMessage finds the channel by the message's channel id and calls its
 * dispatch. destroyChannel takes the channel out of the map and closes it.
 */
package com.youku.live.messagechannel.engine;

import android.content.Context;

import com.youku.live.messagechannel.channel.MCChannel;
import com.youku.live.messagechannel.message.MCMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message channels of one app (one engine per app id). The push layer hands each message it
 * receives to onMessage, which passes it to the open channel of the same id.
 */
public class MCEngine {
    private static final Map<Long, MCEngine> sEngines = new ConcurrentHashMap<>();

    private final long mAppId;
    private final Map<String, MCChannel> mChannels = new ConcurrentHashMap<>();

    private MCEngine(long appId) {
        mAppId = appId;
    }

    public static MCEngine getInstance(long appId) {
        MCEngine engine = sEngines.get(appId);
        // Checked twice, the second time under the class lock, so concurrent callers for one app
        // id get the same engine.
        if (engine == null) {
            synchronized (MCEngine.class) {
                engine = sEngines.get(appId);
                if (engine == null) {
                    engine = new MCEngine(appId);
                    sEngines.put(appId, engine);
                }
            }
        }
        return engine;
    }

    public MCChannel createChannel(Context context, String channelId) {
        MCChannel channel = new MCChannel(context, mAppId, channelId);
        // A later channel with the same id replaces this one in the map, and only the newest gets
        // messages.
        mChannels.put(channelId, channel);
        return channel;
    }

    public void destroyChannel(MCChannel channel) {
        if (channel != null) {
            // Removes the entry only if the id still maps to this instance, so destroying a
            // replaced channel leaves the newer one in place; the channel is closed either way.
            mChannels.remove(channel.channelId, channel);
            channel.close();
        }
    }

    public void onMessage(MCMessage message) {
        // Messages for another app id are dropped.
        if (message == null || message.appId != mAppId) {
            return;
        }
        MCChannel channel = mChannels.get(message.channelId);
        if (channel != null) {
            channel.dispatch(message);
        }
    }
}
