/*
 * Records one host's TLS verification outcome. The certificate check and the hostname check both
 * report here, filling errorInfo with the leaf certificate and the accumulated error kinds, and
 * keeping an IOException for the caller. Certificate results overwrite earlier data and stop
 * further updates once trusted. Hostname results only fill in what is still empty.
 */
package jp.selrerex.common.ssl;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import jp.selrerex.android.security.SslErrorInfo;

public class CertVerifyResult {
    public final String host;
    public final SslErrorInfo errorInfo;
    /**
     * キャッチ可能なIOException（SSLHandshakeなど）。
     */
    public IOException exception;
    public boolean useIgnoring;
    private CertState certState;
    public CertVerifyResult(String host) {
        certState = CertState.UNCHECKED;
        this.host = host;
        errorInfo = new SslErrorInfo(host, null, null);
        useIgnoring = false;
    }

    /**
     * Null or empty chains give null.
     */
    static X509Certificate getHostCertificate(X509Certificate[] certChain) {
        if (certChain != null && certChain.length > 0) {
            return certChain[0];// 先頭が目的の証明書です
        } else {
            return null;
        }
    }
    /**
     * Without force, an exception or certificate that is already stored is kept; error kinds are
     * only added, never removed.
     */
    private void setErrorInfo(X509Certificate[] certChain, IOException ex, EnumSet<CertificateError> errors, boolean force) {
        if (exception == null || force) {
            this.exception = ex;
        }
        if (errorInfo.certificate == null || force) {
            errorInfo.certificate = new CertificateFields(getHostCertificate(certChain));
        }
        if (errors != null) {
            errorInfo.errors.addAll(errors);
        }
    }

    /**
     * True when ex is the stored exception, or when both have equal non-null causes, e.g. two
     * handshake exceptions wrapping one CertificateException. ex must be non-null whenever an
     * exception is stored.
     */
    public boolean sameExceptionCaused(Throwable ex) {
        if (exception == null) {
            return false;
        } else if (ex.equals(exception)) {
            return true;
        }
        Throwable cause = ex.getCause();
        Throwable otherCause = exception.getCause();
        if (cause == null && otherCause == null) {
            return false;
        } else if (cause != null && cause.equals(otherCause)) {
            return true;
        }
        return false;
    }
    synchronized void setCertificateResult(X509Certificate[] certChain, CertificateException ex, EnumSet<CertificateError> certErrors, boolean ignoring) {
        if (certState == CertState.TRUSTED) {
            return;
        }
        if (ex != null) {
            certState = CertState.INVALID;
            // Wrapping gives callers an SSLHandshakeException that still carries the
            // CertificateException as its cause.
            SSLHandshakeException handshakeEx = new SSLHandshakeException(ex.getMessage());
            handshakeEx.initCause(ex);
            setErrorInfo(certChain, handshakeEx, certErrors, true);
        } else {
            certState = CertState.TRUSTED;
            setErrorInfo(certChain, null, null, true);
            // OR keeps useIgnoring true once any trusted result relied on ignored errors.
            useIgnoring |= ignoring;
        }
    }
    void setVerifyHostnameResult(X509Certificate[] certChain, String certErrMsg, boolean succeeded) {
        if (succeeded) {
            setErrorInfo(certChain, null, null, false);
        } else {
            IOException ex = new SSLPeerUnverifiedException("Cannot verify hostname: " + certErrMsg);
            // Not forced, so an exception from an earlier certificate failure is kept, while
            // ID_MISMATCH is still added to the errors.
            setErrorInfo(certChain, ex, EnumSet.of(CertificateError.ID_MISMATCH), false);
        }
    }
}
