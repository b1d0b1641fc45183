package com.youku.live.dago.widgetlib.ailpbaselib.net.mtop;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

/**
 * Told the answer of a live widget MTop request (success, error or system error).
 */
public interface AILPMtopListener extends IRemoteBaseListener {
}
