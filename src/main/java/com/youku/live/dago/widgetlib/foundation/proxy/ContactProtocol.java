package com.youku.live.dago.widgetlib.foundation.proxy;

import com.youku.alix.engine.IAlixPushflowEngine;

/**
 * 约定: 开始直播 1: 功能组件在 new 出来后, 立即调用contact
 *
 * 约定: 结束直播 1: 功能组件被釋放的同时，作為ViewMesher的屬性也釋放
 */

public interface ContactProtocol {
    /**
     * 功能组件与widget建立联系
     */
    void contact(IAlixPushflowEngine pushflowEngine);
}
