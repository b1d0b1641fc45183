/*
 * Helpers that move traffic to HTTPS when EnvConfig.isHttp() is false. switchHttpsUrl rewrites a
 * URL's scheme. The two supportHTTPS overloads install, on an OkHttp client or on an
 * HttpsURLConnection, a socket factory backed by LFX509TrustManager together with a hostname
 * verifier. That verifier, verifyUrl, requires the platform's default hostname check to pass and
 * the host to match a fixed domain pattern. In HTTP mode the supportHTTPS overloads change
 * nothing, and switchHttpsUrl keeps the original scheme.
 */
package com.youku.laifeng.baselib.support.http.utils;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.youkulive.utils.EnvConfig;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class LFHttpUtils {
    private static final String TAG = "LFHttpUtils";

    /**
     * 切换使用SSL公钥验证握手
     */
    public static void supportHTTPS(OkHttpClient httpClient){
        // createSSLSocketFactory returns null if building the SSLContext threw, and that null is
        // handed to the client as it is.
        if (!EnvConfig.isHttp()){
            SSLSocketFactory sslSocketFactory = createSSLSocketFactory();
            httpClient.setSslSocketFactory(sslSocketFactory);
            httpClient.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return verifyUrl(hostname, session);
                }
            });
        }
    }

    /**
     * 切换使用SSL公钥验证握手
     */
    public static void supportHTTPS(HttpsURLConnection httpsURLConnection){
        if (!EnvConfig.isHttp()){
            httpsURLConnection.setSSLSocketFactory(createSSLSocketFactory());
            httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return LFHttpUtils.verifyUrl(s, sslSession);
                }
            });
        }
    }

    /**
     * Hostname verifiers receive a bare host, not a URL, so a scheme is added before the pattern
     * check.
     */
    private static boolean verifyUrl(String url, SSLSession session) {
        // the server certificate must also be valid for the host itself
        boolean certMatch = HttpsURLConnection.getDefaultHostnameVerifier().verify(url, session);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        boolean match = certMatch && url.toLowerCase().matches("^(http|https)://([a-zA-Z0-9.]+\\.)?(laifeng|youku|tudou|alipay|taobao|tmall)\\.(com|test)([?/]+.*)?");

        MyLog.i(TAG, "verifyUrl= " + url + ", match= " + match + ", session= " + session);
        return match;
    }

    /**
     * The returned context trusts only through LFX509TrustManager. Any exception, including one
     * from that class's constructor, is logged, and the method then returns null.
     */
    private static javax.net.ssl.SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, new TrustManager[]{new LFX509TrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            MyLog.e(TAG, "创建SSLContext异常");
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * 动态切换HTTP/https
     */
    public static String switchHttpsUrl (HttpUrl httpUrl) {
        String scheme = null;
        // Upgrades to https only outside HTTP mode and only when the URL isn't already https.
        // Otherwise the URL keeps its own scheme.
        if ((!EnvConfig.isHttp() && !httpUrl.isHttps())) {
            scheme = "https";
        } else {
            scheme = httpUrl.scheme();
        }
        // The URL is rebuilt from scheme, host, port, path and query alone, so any username,
        // password or fragment is not carried over.
        String host = httpUrl.host();
        String encodedPath = httpUrl.encodedPath();
        String encodedQuery = httpUrl.encodedQuery();
        StringBuffer buffer = new StringBuffer();
        buffer.append(scheme).append("://").append(host);
        if (httpUrl.port() != HttpUrl.defaultPort(httpUrl.scheme())) {
            buffer.append(":").append(httpUrl.port());
        }
        buffer.append(encodedPath);
        // no query: don't append "?null"
        if (encodedQuery != null) {
            buffer.append("?").append(encodedQuery);
        }
        return buffer.toString();
    }

}
