// Stand-in for Orange remote config: each namespace is a JSON object of string values in <dir>/<namespace>.json, dir from
// the system property "orange.dir" (default: the app's files dir + /orange); an update check re-reads the files and
// calls the listeners of each namespace whose values changed.
package com.taobao.orange;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrangeConfig {
    public static final String DIR_PROPERTY = "orange.dir";
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private File defaultDir;
    private final Map<String, Map<String, String>> configs = new HashMap<>();
    private final Map<String, List<Object>> listeners = new HashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, OConfig config) {
        if (context != null) {
            defaultDir = new File(context.getFilesDir(), "orange");
        }
        OConstant.ENV[] envs = OConstant.ENV.values();
        GlobalOrange.env = config != null && config.env >= 0 && config.env < envs.length ? envs[config.env] : OConstant.ENV.ONLINE;
        ConfigCenter.getInstance().mIsOrangeInit.set(true);
    }

    private File dir() {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir != null ? new File(dir) : defaultDir;
    }

    private Map<String, String> read(String namespace) {
        Map<String, String> values = new HashMap<>();
        File dir = dir();
        File file = dir == null ? null : new File(dir, namespace + ".json");
        if (file == null || !file.isFile()) return values;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
        }
        return values;
    }

    private synchronized Map<String, String> namespace(String namespace) {
        Map<String, String> values = configs.get(namespace);
        if (values == null) {
            values = read(namespace);
            configs.put(namespace, values);
        }
        return values;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        String value = namespace == null ? null : namespace(namespace).get(key);
        return value != null ? value : defaultValue;
    }

    public Map<String, String> getConfigs(String namespace) {
        return namespace == null ? null : Collections.unmodifiableMap(namespace(namespace));
    }

    private synchronized void add(String[] namespaces, Object listener) {
        if (namespaces == null || listener == null) return;
        for (String namespace : namespaces) {
            List<Object> list = listeners.get(namespace);
            if (list == null) listeners.put(namespace, list = new ArrayList<>());
            if (!list.contains(listener)) list.add(listener);
        }
    }

    public void registerListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        add(namespaces, listener);
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        add(namespaces, listener);
    }

    public synchronized void unregisterListener(String[] namespaces) {
        if (namespaces == null) return;
        for (String namespace : namespaces) listeners.remove(namespace);
    }

    public synchronized void unregisterListener(String[] namespaces, OConfigListener listener) {
        if (namespaces == null) return;
        for (String namespace : namespaces) {
            List<Object> list = listeners.get(namespace);
            if (list != null) list.remove(listener);
        }
    }

    /** Re-reads every namespace that is loaded or listened to; listeners of a changed namespace are called. */
    public void forceCheckUpdate() {
        Map<String, List<Object>> changed = new HashMap<>();
        synchronized (this) {
            List<String> names = new ArrayList<>(configs.keySet());
            for (String namespace : listeners.keySet()) if (!names.contains(namespace)) names.add(namespace);
            for (String namespace : names) {
                Map<String, String> fresh = read(namespace);
                Map<String, String> old = configs.put(namespace, fresh);
                if (!fresh.equals(old == null ? Collections.emptyMap() : old)) {
                    List<Object> list = listeners.get(namespace);
                    changed.put(namespace, list == null ? new ArrayList<>() : new ArrayList<>(list));
                }
            }
        }
        for (Map.Entry<String, List<Object>> e : changed.entrySet()) {
            for (Object listener : e.getValue()) {
                if (listener instanceof OrangeConfigListenerV1) {
                    ((OrangeConfigListenerV1) listener).onConfigUpdate(e.getKey(), true);
                } else if (listener instanceof OConfigListener) {
                    Map<String, String> args = new HashMap<>();
                    args.put("fromCache", "true");
                    ((OConfigListener) listener).onConfigUpdate(e.getKey(), args);
                }
            }
        }
    }

    public void enterForeground() {
        forceCheckUpdate();
    }
}
