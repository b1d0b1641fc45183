package com.youku.live.dago.widgetlib.ailproom.manager;

/**
 * Base of the chat resources the ChatResourceManager keeps by name: the gift board's bean base.
 */
public class BaseInfoBean extends com.youku.live.interactive.gift.bean.BaseInfoBean {
}
