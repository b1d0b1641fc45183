/*
 * Callback fired with the plugin entry whose row was tapped.
 */
package com.youku.messagecenter.chat.input.plugins;

import com.youku.messagecenter.chat.vo.PluginInfoBean;

public interface IPluginAdapterListener {

    void onChannelSelected(PluginInfoBean byName);
}
