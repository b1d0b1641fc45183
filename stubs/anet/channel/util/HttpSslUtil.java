// Stand-in for anet.channel.util.HttpSslUtil (outside SDK; only what the app calls).
package anet.channel.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpSslUtil {
    public static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };
    public static final SSLSocketFactory TRUST_ALL_SSL_SOCKET_FACTORY = trustAll();

    private static HostnameVerifier sHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private static SSLSocketFactory sSslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    private static SSLSocketFactory trustAll() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }

    /** The verifier the network layer's https connections use. */
    public static void setHostnameVerifier(HostnameVerifier verifier) {
        sHostnameVerifier = verifier;
    }

    /** The socket factory the network layer's https connections use. */
    public static void setSslSocketFactory(SSLSocketFactory factory) {
        sSslSocketFactory = factory;
    }
}
