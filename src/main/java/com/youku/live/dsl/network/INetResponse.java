package com.youku.live.dsl.network;

/**
 * The answer of an INetRequest: the body as text (getSource), the parsed data where the client made
 * it, the code and message, and whether it succeeded.
 */
public interface INetResponse {

    Object getRawData();

    String getSource();

    String getRetCode();

    String getRetMessage();

    boolean isSuccess();
}
