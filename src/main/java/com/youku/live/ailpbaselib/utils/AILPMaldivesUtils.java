/*
 * Produces a ckey for a video request through the anti-theft-chain SDK, using a lazily created
 * singleton that needs a Context from init before use. getCKey checks the context, runs a one-time
 * security-guard setup, validates clientIp, clientTs and vid, then builds the SDK parameter and
 * asks for a key. Every result is a map with a status code. Each failure also carries a msg and
 * the fallback DEFAULT_CKEY, while success returns status 200 with the generated key.
 */
package com.youku.live.ailpbaselib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.youku.antitheftchain.exception.AntiTheftChainException;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainFactory;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

public class AILPMaldivesUtils {
    public static final String DEFAULT_CKEY =
            "7B19C0AB12633B22E7FE81271162026020570708D6CC189E4924503C49D243A0DE6CD84A766832C2C99898FC5ED31F3709BB3CDD82C96492E721BDD381735026";
    public static final String YOUKU_APP_OTT_CCODE = "live01040101";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AILPMaldivesUtils instance = null;
    private Context mContext = null;
    /**
     * Set before the setup attempt, so setup runs at most once per instance. Its outcome is
     * remembered in sIsCkeyError and sCkeyErrorMsg.
     */
    public boolean sIsInitSecurityGuard = false;
    public boolean sIsCkeyError = false;
    public String sCkeyErrorMsg = null;

    private AILPMaldivesUtils() {
    }

    public static AILPMaldivesUtils getInstance() {
        if (instance == null) {
            synchronized (AILPMaldivesUtils.class) {
                if (instance == null) {
                    instance = new AILPMaldivesUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null when the security guard is ready and a non-null, possibly empty, message when
     * setup failed. The empty string returned for a missing context is also non-null, so it counts
     * as a failure.
     */
    private String initSecurityGuard() {
        if (mContext == null) {
            return "";
        }
        if (!sIsInitSecurityGuard) {
            sIsInitSecurityGuard = true;
            try {
                AntiTheftChainFactory.create().initSecurityGuard(mContext, AntiTheftChainClientType.Internal);
                sIsCkeyError = false;
            } catch (AntiTheftChainException e1) {
                e1.printStackTrace();
                sIsCkeyError = true;
                sCkeyErrorMsg = e1 == null ? "" : e1.getMessage();
            }

            // Normalises the message so that null means success and any non-null value, even an
            // empty one, means failure.
            if (sIsCkeyError) {
                if (sCkeyErrorMsg == null) {
                    sCkeyErrorMsg = "";
                }
            } else {
                sCkeyErrorMsg = null;
            }
        }
        return sCkeyErrorMsg;
    }

    /**
     * Always returns the fixed constant, whatever the request.
     */
    public String getCCode() {
        return YOUKU_APP_OTT_CCODE;
    }

    public Map<String, String> getCKey(Map<String, String> params) {
        Map<String, String> data = new HashMap<String, String>();

        if (mContext == null) {
            data.put("status", "1005");
            data.put("msg", "invalid context");
            data.put("ckey", DEFAULT_CKEY);
            return data;
        }

        // A non-null result means setup failed, and this is reported as status 2000.
        String tCkeyErrorMsg = initSecurityGuard();
        if (tCkeyErrorMsg != null) {
            data.put("status", "2000");
            data.put("msg", tCkeyErrorMsg);
            data.put("ckey", DEFAULT_CKEY);
            return data;
        }

        // The checks run in order and the first one that fails sets the status. For example, a map
        // with clientIp but no clientTs yields 1002.
        if (params == null) {
            data.put("status", "1000");
            data.put("msg", "invalid params");
            data.put("ckey", DEFAULT_CKEY);
            return data;
        }
        String clientIp = params.get("clientIp");
        if (TextUtils.isEmpty(clientIp)) {
            data.put("status", "1001");
            data.put("msg", "invalid params clientIp");
            data.put("ckey", DEFAULT_CKEY);
            return data;
        }

        String clientTs = params.get("clientTs");
        if (TextUtils.isEmpty(clientTs)) {
            data.put("status", "1002");
            data.put("msg", "invalid params clientTs");
            data.put("ckey", DEFAULT_CKEY);
            return data;
        }
        String vid = params.get("vid");
        if (TextUtils.isEmpty(vid)) {
            data.put("status", "1003");
            data.put("msg", "invalid params vid");
            data.put("ckey", DEFAULT_CKEY);
            return data;
        }
        // ccode, serverEnv and authCode are optional and are passed through without validation.
        String ccode = params.get("ccode");
        String serverEnv = params.get("serverEnv");
        String authCode = params.get("authCode");

        MyLog.e("AILPMaldives", "clientIp:" + clientIp + " |clientTs:" + clientTs + " |vid:" + vid +
                " |serverEnv:" + serverEnv);
        AntiTheftChainParam param = new AntiTheftChainParam();
        // A missing or empty serverEnv becomes 0. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch.
        param.setServerEnv(TextUtils.isEmpty(serverEnv) ? 0 : Integer.parseInt(serverEnv));
        param.setCcode(ccode);
        param.setClientIP(clientIp);
        param.setClientTs(clientTs);
        param.setContext(mContext);
        param.setAuthCode(authCode);
        param.setUtid(UTDevice.getUtdid(mContext));
        param.setVid(vid);
        param.setAntiTheftChainClientType(AntiTheftChainClientType.Internal);

        String cKey = null;
        boolean tIsCkeyError = false;
        String tMsg = "";
        try {
            cKey = AntiTheftChainFactory.create().getCkey(param);
        } catch (AntiTheftChainException e) {
            tIsCkeyError = true;
            if(e == null) {
                tMsg = "";
            } else {
                tMsg = e.getMessage();
            }
        }
        // A null key is a failure even when no exception was thrown; the message then stays empty.
        if(null == cKey) {
            tIsCkeyError = true;
            if(tMsg == null) {
                tMsg = "";
            }
        }

        // For example, an SDK exception with message "x" yields status 2000, msg "x" and ckey
        // DEFAULT_CKEY.
        if (tIsCkeyError) {
            data.put("status", "2000");
            data.put("msg", tMsg);
            data.put("ckey", DEFAULT_CKEY);
        } else {
            data.put("status", "200");
            data.put("ckey", cKey);
        }

        return data;
    }

}
