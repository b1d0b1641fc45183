package com.youku.passport.result;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of every passport result: a result code and its message. A code listed in mMsgMap brings
 * its own message when it is set.
 */
public class AbsResult {
    public static final int SUCCESS = 0;
    public static final int SYSTEM_ERROR = -101;

    protected HashMap<Integer, String> mMsgMap = new HashMap<Integer, String>();
    private int mResultCode = SYSTEM_ERROR;
    private String mResultMsg;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int aCode) {
        mResultCode = aCode;
        String msg = mMsgMap.get(aCode);
        if (msg != null) {
            mResultMsg = msg;
        }
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public void setResultMsg(String aMsg) {
        mResultMsg = aMsg;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", mResultCode);
            json.put("resultMsg", mResultMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
