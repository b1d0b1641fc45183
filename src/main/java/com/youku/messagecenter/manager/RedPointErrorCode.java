/*
 * Enumerates red-point request outcomes: success, or parameter, session, network, system and
 * business errors.
 */
package com.youku.messagecenter.manager;

public enum RedPointErrorCode {

    /**
     * 参数错误
     */
    ERROR_PARAM,

    /**
     * 成功
     */
    SUCCESS,

    /**
     * 指定其他业务错误
     */
    OTHERS_BUINESS_ERROR,

    /**
     * 其他网络错误
     */
    NETWORK_ERROR,
    ERROR_SESSION_INVALID,
    ERROR_NETWORK,
    ERROR_SYSTEM,
    ERROR_BUSINESS
}
