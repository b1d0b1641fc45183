/*
 * Declares an interactive channel engine: it attaches a push-flow engine and a player, joins and
 * leaves a channel with result callbacks, reports call, audio-only and speaker state, switches
 * client role and channel profile, and passes extra settings as untyped maps.
 */
package com.youku.alix.engine;

import com.youku.alix.listener.JoinChannelCallback;
import com.youku.alix.listener.LeaveChannelCallback;
import com.youku.alix.listener.OnAlixInteractListener;
import com.youku.alix.model.AlixAuthInfo;
import com.youku.alix.model.Channel_Profile;
import com.youku.alix.model.Client_Role;
import com.youku.alixplayer.IAlixPlayer;

import java.util.Map;

public interface IAlixInteractEngine {

    boolean isEngineReady();

    void setAlixPushflowEngine(IAlixPushflowEngine alixPushflowEngine);

    void setAlixPlayerEngine(IAlixPlayer alixPlayer);

    /**
     * The result arrives through the callback rather than a return value.
     */
    void joinChannel(AlixAuthInfo authInfo, String channelName, JoinChannelCallback callback);

    void leaveChannel(LeaveChannelCallback callback);

    boolean isInCall();

    void destroy();

    boolean isAudioOnlyMode();

    int enableSpeakerphone(boolean enable);

    boolean isSpeakerOn();

    void setOnAlixInteractListener(OnAlixInteractListener listener);

    /**
     * AlixInteractEngineImpl reads this switch only when the push engine and player are attached.
     */
    void setACESwitchOn(boolean on);

    int setClientRole(Client_Role role);

    int setChannelProfile(Channel_Profile profile);

    Client_Role getCurrentClientRole();

    int setExtraParams(Map<Object, Object> paramMap);

    Map<Object, Object> getExtraParams(Map<Object, Object> paramMap);
}
