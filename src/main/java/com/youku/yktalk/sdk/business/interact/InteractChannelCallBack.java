/*
 * Merges the engine's join and leave channel callbacks so one object serves both.
 */
package com.youku.yktalk.sdk.business.interact;

import com.youku.alix.listener.JoinChannelCallback;
import com.youku.alix.listener.LeaveChannelCallback;

public interface InteractChannelCallBack extends LeaveChannelCallback, JoinChannelCallback{
}
