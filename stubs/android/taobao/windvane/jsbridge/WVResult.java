// Stand-in for android.taobao.windvane.jsbridge.WVResult (WindVane): the JSON answer a bridge plugin gives the page
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    private String mRet = SUCCESS;
    private JSONObject mData = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        mRet = ret;
    }

    public void setResult(String ret) {
        mRet = ret;
    }

    public void addData(String key, Object value) {
        try {
            mData.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setData(JSONObject data) {
        if (data != null) {
            mData = data;
        }
    }

    public String toJsonString() {
        try {
            JSONObject out = new JSONObject(mData.toString());
            out.put("ret", mRet);
            return out.toString();
        } catch (JSONException e) {
            return "{\"ret\":\"" + mRet + "\"}";
        }
    }
}
