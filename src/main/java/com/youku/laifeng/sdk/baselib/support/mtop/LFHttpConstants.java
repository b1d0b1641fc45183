/*
 * Return-code strings that the mtop helper and listener compare with response ret codes: success,
 * expired session, no-captcha, and the business and system failure prefixes.
 */
package com.youku.laifeng.sdk.baselib.support.mtop;

public class LFHttpConstants {
    // 业务调用失败，前缀替换
    public static final String ERROR_CODE_PREFIX = "FAIL_BIZ_";
    // session无效
    public static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";

    public static final String SUCCESS_CODE = "SUCCESS";

    // 无痕验证返回码
    public static final String NO_CAPTCHA = "NO_CAPTCHA";


    /**
     * A code containing this prefix gets no toast in the response conversion, even when it carries
     * a message.
     */
    public static final String SYS_ERROR_CODE_PREFIX = "FAIL_SYS_";

}
