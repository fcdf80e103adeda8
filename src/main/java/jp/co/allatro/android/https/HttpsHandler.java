package jp.co.allatro.android.https;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import jp.selrerex.android.security.SslErrorInfo;

/**
 * Decides whether an HTTPS connection goes ahead despite a certificate error. Each method returns
 * true to ignore the error and continue, false to stop the request.
 */
public interface HttpsHandler {

    boolean ignoreError(SslErrorInfo sslErrorInfo);

    boolean ignoreHostnameVerificationError(String url, String hostName, X509Certificate[] chain);

    boolean ignoreServerTrustException(String url, String hostName, X509Certificate[] chain, String authType,
            CertificateException certificateException);
}
