/*
 * Describes the outcome of an SDK call as a result code plus an optional message. Static factories
 * pair an AlarmCode constant with a message, or copy the code and message from an MTOP network
 * response. Two static helpers classify raw return codes: one matches the two Android
 * network-failure codes, and the other treats any code that does not parse as an int as an MTOP
 * error.
 */
package com.youku.vip.info.entity;

import com.youku.vip.info.helper.AlarmCode;

import java.io.Serializable;

import mtopsdk.mtop.domain.MtopResponse;

public class Response implements Serializable {
    public String retCode;
    public String retMsg;

    /**
     * Only the factories can set both fields at once; the public constructor below leaves retMsg
     * null, and toString then prints it as the text null.
     */
    private Response(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public Response(String retCode) {
        this.retCode = retCode;
    }

    public static Response createPowerRestrict(String retMsg) {
        return new Response(AlarmCode.SDK_RESULT_RESTRICT, retMsg);
    }

    public static Response createParamInvalidId() {
        return new Response(AlarmCode.SDK_PARAM_POWER_ID);
    }

    public static Response createResultNotCacheMemory() {
        return new Response(AlarmCode.SDK_RESULT_NOT_MEMORY);
    }

    public static Response createResultNoPower(String retMsg) {
        return new Response(AlarmCode.SDK_RESULT_NOT_POWER, retMsg);
    }

    public static Response createParamNotLoginError() {
        return new Response(AlarmCode.SDK_PARAM_NOT_LOGIN);
    }

    public static Response createDataParseError() {
        return new Response(AlarmCode.SDK_NET_DATA_PARSE);
    }

    public static Response createPowerRestrictError(String msg) {
        return new Response(AlarmCode.SDK_NET_POWER_RESTRICT_ERROR, msg);
    }

    public static Response createUserDataError(String msg) {
        return new Response(AlarmCode.SDK_NET_USER_DATA_ERROR, msg);
    }

    public static Response createNetPowerDataError(String msg) {
        return new Response(AlarmCode.SDK_NET_POWER_DATA_ERROR, msg);
    }

    public static Response createLocalPowerDataError(String msg) {
        return new Response(AlarmCode.SDK_LOCAL_POWER_DATA_ERROR, msg);
    }

    public static Response createLocalPowerData2Error(String msg) {
        return new Response(AlarmCode.SDK_LOCAL_POWER_DATA_ERROR2, msg);
    }

    /**
     * Copies both the code and the message straight from the MTOP response, so retCode here can be
     * a non-numeric string that isMTOPError reports as an error.
     */
    public static Response createDataResponseError(MtopResponse mtopResponse) {
        return new Response(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
    }

    public static boolean isMTOPNetworkError(String retCode) {
        // Puts the constants on the left of equals, so a null retCode returns false instead of
        // throwing.
        return "ANDROID_SYS_NETWORK_ERROR".equals(retCode) || "ANDROID_SYS_NO_NETWORK".equals(retCode);
    }

    /**
     * 非数字的返回码视为MTOP错误
     */
    public static boolean isMTOPError(String retCode) {
        // Starts as true so any parse failure keeps it true; for example "200" and "-1" give
        // false, while "FAIL_SYS", null and an out-of-int-range "99999999999" all throw and give
        // true.
        boolean isError = true;
        try {
            Integer.parseInt(retCode);
            isError = false;
        } catch (Exception e) {
        }
        return isError;
    }

    @Override
    public String toString() {
        return "Response{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                '}';
    }

}
