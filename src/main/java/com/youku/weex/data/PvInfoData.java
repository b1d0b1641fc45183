/*
 * Serializable holder of two strings and a string map; the constructor stores the map reference it
 * is given.
 */
package com.youku.weex.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PvInfoData implements Serializable {
    public String mFirst;
    public String mSecond;
    public Map<String, String> mMap;

    public PvInfoData(String first, String second, HashMap<String, String> map) {
        mFirst = first;
        mSecond = second;
        mMap = map;
    }
}
