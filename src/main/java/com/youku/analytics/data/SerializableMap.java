package com.youku.analytics.data;

import java.io.Serializable;
import java.util.Map;

/**
 * A page's properties as an intent extra.
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
