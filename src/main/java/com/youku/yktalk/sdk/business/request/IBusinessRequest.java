package com.youku.yktalk.sdk.business.request;

/**
 * Marks a request the app passes to IMManager.
 */
public interface IBusinessRequest {
}
