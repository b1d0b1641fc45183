// Stand-in for the network library's TLS settings (plain: the library opens no HTTPS connection of its own here,
// so the verifier and socket factory the app picks are accepted and not applied).
package anet.channel.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpSslUtil {
    public static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = (hostname, session) -> true;
    public static final SSLSocketFactory TRUST_ALL_SSL_SOCKET_FACTORY = null;

    public static void setHostnameVerifier(HostnameVerifier verifier) {
    }

    public static void setSslSocketFactory(SSLSocketFactory factory) {
    }
}
