package com.youku.alix.push;

import com.youku.alix.model.AlixPushMode;

import java.io.Serializable;
import java.util.HashMap;

public class LiveInfo implements Serializable {
    //m3u8
    public String ln;
    //直播地址
    public String r;
    //用户唯一标志
    public String uid;
    //片源ID
    public String apd;
    //应用分类
    public String upT;
    //保留
    public int width;
    //保留
    public int height;
    //第三方推流地址
    public String upUrl;
    /**低时延地址*/
    public String lusIp;

    public AlixPushMode mode;

    private HashMap<String, String> mExtraParams = new HashMap<>();

    /**
     * 获取额外参数
     * @return HashMap key-value pair
     */
    public HashMap<String, String> getExtraParams() {
        // Returns the live map, not a copy, so changes made through it show up in this object.
        return mExtraParams;
    }

    /**
     * 增加参数
     * @param key   key
     * @param value value
     */
    public void setExtraParams(String key, String value) {
        // A repeated key replaces the earlier value.
        mExtraParams.put(key,value);
    }
}
