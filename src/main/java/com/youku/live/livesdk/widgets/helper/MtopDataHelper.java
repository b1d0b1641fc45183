package com.youku.live.livesdk.widgets.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.livesdk.model.mtop.base.MtopBaseBean;
import com.youku.live.livesdk.model.mtop.base.MtopLiveBaseDataBean;

/**
 * Reads the model of a live MTop answer (its data.data) from the answer's text.
 */
public class MtopDataHelper {

    /**
     * The answer parsed as the given bean, its data.data model; null when absent or not parsable.
     */
    public static Object getDataDataWithModel(String json, Class<? extends MtopBaseBean> clazz) {
        try {
            MtopBaseBean<?> bean = JSON.parseObject(json, clazz);
            if (bean != null && bean.data instanceof MtopLiveBaseDataBean) {
                return ((MtopLiveBaseDataBean<?>) bean.data).data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The answer's data.data as JSON; null when absent or not parsable.
     */
    public static JSONObject getDataDataWithJson(String json, Class<? extends MtopBaseBean> clazz) {
        try {
            JSONObject root = JSON.parseObject(json);
            JSONObject data = root == null ? null : root.getJSONObject("data");
            return data == null ? null : data.getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
