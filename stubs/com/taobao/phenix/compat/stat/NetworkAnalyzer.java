// Stand-in for com.taobao.phenix.compat.stat.NetworkAnalyzer (Phenix compat): tells the flow monitor what a network failure was
package com.taobao.phenix.compat.stat;

public interface NetworkAnalyzer {
    String keyOfHitCdnCache();

    String keyOfConnectType();

    String keyOfCdnIpPort();

    String keyOfFirstData();

    String keyOfSendBefore();

    String keyOfResponseCode();

    boolean isNoNetworkException(Throwable throwable);

    boolean isReadTimeoutException(Throwable throwable);

    boolean isCertificateException(Throwable throwable);

    boolean isInvalidHostException(Throwable throwable);

    boolean isConnectTimeoutException(Throwable throwable);

    boolean isInvalidUrlException(Throwable throwable);

    boolean isIndifferentException(Throwable throwable);
}
