// Stand-in for the MTop SDK's response: built from the gateway's HTTP answer ({"api","v","ret":["CODE::msg"],"data":{}}) or from a failed connection.
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

public class MtopResponse {
    /** Set when the HTTP request could not be made or read (no answer from the gateway). */
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    /** Set when the gateway answered with a body that is not an MTop JSON answer. */
    public static final String PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Reads the gateway's answer: HTTP status and body. */
    public MtopResponse(String api, String v, int responseCode, byte[] body) {
        this(api, v, null, null);
        this.responseCode = responseCode;
        this.bytedata = body;
        try {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            this.api = json.optString("api", api);
            this.v = json.optString("v", v);
            JSONArray ret = json.optJSONArray("ret");
            String first = ret != null && ret.length() > 0 ? ret.optString(0) : "";
            int sep = first.indexOf("::");
            retCode = sep < 0 ? first : first.substring(0, sep);
            retMsg = sep < 0 ? "" : first.substring(sep + 2);
            dataJsonObject = json.optJSONObject("data");
        } catch (Exception e) {
            retCode = PARSE_ERROR;
            retMsg = "HTTP " + responseCode;
        }
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode) && responseCode >= 200 && responseCode < 300;
    }

    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    /** Answers the gateway refused with a 41x status (anti-attack / user validation). */
    public boolean is41XResult() {
        return responseCode >= 410 && responseCode < 420;
    }

    /** Answers the gateway refused because the API is locked (flow control). */
    public boolean isApiLockedResult() {
        return "FAIL_SYS_API_LOCKED".equals(retCode) || responseCode == 420;
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    public boolean isSystemError() {
        return (retCode != null && retCode.startsWith("FAIL_SYS_")) || responseCode >= 500;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ",v=" + v + ",retCode=" + retCode + ",retMsg=" + retMsg
                + ",responseCode=" + responseCode + "]";
    }
}
