/*
 * Server certificate trust check that wraps the platform's default X509 trust manager and judges
 * dates by the device time shifted by the XState offset. checkServerTrusted first checks each
 * certificate's validity at that shifted date, then defers to the default manager. If that fails
 * and some cause in the exception chain is an expiry or not-yet-valid error, validateChain reruns
 * PKIX path validation against the default manager's accepted issuers at the shifted date. A pass
 * then accepts the chain. getAcceptedIssuers supplies the trust anchors for that second check.
 */
package com.youku.laifeng.baselib.support.http.utils;

import anet.channel.util.StringUtils;

import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

/**
 * 服务器证书验证
 *
 */
public class LFX509TrustManager implements X509TrustManager {

    private static final String TAG = "LFX509TrustManager";
    /**
     * The first X509TrustManager returned by the default factory. It stays null if the factory
     * returns none.
     */
    private X509TrustManager mX509TrustManager;

    public LFX509TrustManager() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        TrustManager[] tms = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++) {
            if (tms[i] instanceof X509TrustManager) {
                mX509TrustManager = (X509TrustManager) tms[i];
                break;
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String s) throws CertificateException {
        // Each certificate is checked against the shifted date before the default manager runs. A
        // certificate outside its window at that date throws here, and the fallback below is never
        // reached.
        Date date = getCheckDate();

        for(int i=0;i<certificates.length;i++){
            certificates[i].checkValidity(date);
        }

        try {
            // The default manager judges validity by its own notion of time. A failure there is
            // re-examined below.
            mX509TrustManager.checkServerTrusted(certificates, s);
        } catch (CertificateException e) {
            TBSdkLog.w(TAG, "CertificateException", e);
            Throwable t = e;
            CertificateException ce = e;
            // Only the causes are checked, not the top-level exception. The first expiry or
            // not-yet-valid cause decides the outcome. For example, if the device clock runs ahead
            // so the default manager reports a certificate as expired, but the shifted date lies
            // inside its window, validateChain can still accept the chain.
            while (t.getCause() != null) {
                t = t.getCause();
                if(t instanceof CertificateExpiredException || t instanceof CertificateNotYetValidException){
                    if (Boolean.TRUE.equals(validateChain(Arrays.asList(certificates)))) {
                        return;
                    }
                    break;
                }
            }

            // When the fallback does not apply or does not pass, the original exception from the
            // default manager is rethrown.
            throw ce;
        }

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mX509TrustManager.getAcceptedIssuers();
    }

    /**
     * Offset is read as whole seconds from XState. A blank or unparsable value counts as 0. For
     * example, "120" gives now plus two minutes and "-30" gives 30 seconds earlier. The long is
     * cast to int, so values outside int range wrap.
     */
    private Date getCheckDate() {
        Calendar calendar = Calendar.getInstance();
        String t_offset = XState.getTimeOffset();
        long time_offset = 0;
        if (StringUtils.isNotBlank(t_offset)) {
            try {
                time_offset = Long.parseLong(t_offset);
            } catch (NumberFormatException e) {
                TBSdkLog.e(TAG, "[getTimeOffset] parse t_offset failed");
            }
        }
        // Adds the offset to the current time; with an offset of 0 the date is simply now.
        calendar.add(Calendar.SECOND, (int) time_offset);
        return calendar.getTime();
    }

    /**
     * Returns TRUE only when PKIX validation completes without throwing. Every exception,
     * including a validation failure, is logged and yields FALSE.
     */
    private Boolean validateChain(List<X509Certificate> certs) {
        // Convert the X.509 format chain to a CertPath format
        CertPath certPath;
        Boolean valid = Boolean.FALSE;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            certPath = cf.generateCertPath(certs);

            X509Certificate[] trustedCerts = getAcceptedIssuers(); // Current trusted certificates
            ArrayList<TrustAnchor> turAnchors = new ArrayList<TrustAnchor>();

            // If there are no accepted issuers the anchor set is empty, and the PKIXParameters
            // constructor rejects that. The exception is caught below, so the result is FALSE.
            if (trustedCerts != null) {
                for (int i = 0; i < trustedCerts.length; i++) {
                    turAnchors.add(new TrustAnchor(trustedCerts[i], null));
                }
            }
            PKIXParameters params = new PKIXParameters(new HashSet<TrustAnchor>(turAnchors));
            // Revocation checking is off, and validity is judged at the same shifted date that
            // checkServerTrusted uses.
            params.setRevocationEnabled(false);
            params.setDate(getCheckDate());
            // This sets a JVM-wide security property, so it affects every later certificate path
            // validation in the process, not just this one.
            Security.setProperty("ocsp.enable", "true");
            // Validate the certificate chain using the trust anchors (the accepted
            // issuers of the default trust manager)
            CertPathValidator certPathValidator = CertPathValidator.getInstance(CertPathValidator.getDefaultType());
            PKIXCertPathValidatorResult result = (PKIXCertPathValidatorResult) certPathValidator.validate(certPath, params);
            // validate throws on any failure, so a result here means the path validated.
            if (result != null) {
                valid = Boolean.TRUE;
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "validateChain exception", e);
        }
        return valid;
    }

}
