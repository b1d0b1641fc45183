/*
 * Declares three alarm overloads that share error type, subtype and action; the second adds an
 * error description, and the third adds request, response and page context as well.
 */
package com.youku.middlewareservice.provider.youku;

/**
 * What YoukuAlarmProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface YoukuAlarmProvider {
    void alarm(String errorType, String subtype, String action);

    void alarm(String errorType, String subtype, String action,String errorDescription);

    void alarm(String errorType, String subtype, String action, String logid,String page,String clickspm,String req,String rep, String pagereq, String pagerep,String errorDescription);
}
