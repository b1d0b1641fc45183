package com.youku.laifeng.baselib.support.im.socketio;

import com.youku.garbeto.baselib.support.im.socketio.IMClientInfo;
import com.youku.laifeng.sdk.baselib.support.im.lib.IOCallback;

/**
 * The socket callback of one room: it is given the room's client info before the socket connects.
 */
public interface LfIOCallBack extends IOCallback {
    void setImClientInfo(IMClientInfo imClientInfo);
}
