package com.youku.live.dago.widgetlib.ailproom.manager;

import java.io.Serializable;

/**
 * Base of the chat resources the ChatResourceManager keeps by name.
 */
public class BaseInfoBean implements Serializable {
}
