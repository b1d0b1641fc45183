// Stand-in for android.taobao.windvane.jsbridge.WVPluginManager (WindVane): the bridge plugins registered by name
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> sPlugins = new ConcurrentHashMap<>();

    static {
        registerPlugin("WVStandardEventCenter", WVStandardEventCenter.class);
    }

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> clazz) {
        if (name != null && clazz != null) {
            sPlugins.put(name, clazz);
        }
    }

    /** A new plugin registered under name, set up for the page; null when none is. */
    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<? extends WVApiPlugin> clazz = name == null ? null : sPlugins.get(name);
        if (clazz == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = clazz.newInstance();
            plugin.initialize(context, webView, null);
            return plugin;
        } catch (Exception e) {
            return null;
        }
    }
}
