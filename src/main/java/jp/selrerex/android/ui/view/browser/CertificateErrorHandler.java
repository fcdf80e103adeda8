/*
 * Turns TLS failures reported by the HTTPS layer into decisions shown to the user. Hostname and
 * trust failures become an SslErrorInfo holding the leaf certificate's fields and a set of errors,
 * which is passed to ignoreError. ignoreError returns true only when the dialog manager reports
 * the error as already being ignored. Otherwise notifyError either reserves a confirmation dialog
 * that reports the user's choice to the consumer, or shows a plain alert that reports CANCEL. A
 * first-seen error therefore makes each ignore* call return false, and the user's answer arrives
 * later.
 */
package jp.selrerex.android.ui.view.browser;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import jp.co.allatro.android.https.HttpsHandler;
import jp.selrerex.android.data.file.SslErrorHelper;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.security.SslErrorInfo;
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.common.ssl.CertificateDialogManager;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateFields;
import jp.selrerex.common.ssl.SslTrustVerifier;
import jp.selrerex.common.util.callbacks.ResultCallback;

/**
 * 証明書エラー発生時のUI表示のハンドラ
 */
public class CertificateErrorHandler implements HttpsHandler {
    final UiHost controller;
    final FragmentManager fragmentManager;
    final CertificateDialogManager certificateValidator;
    final ResultCallback<ResponseChoice> consumer;
    /**
     * Class.toString() includes the "class " prefix, so the tag is "class " followed by the fully
     * qualified name.
     */
    final String TAG = CertificateErrorHandler.class.toString();
    private final SslTrustVerifier sslVerifier;

    public CertificateErrorHandler(final UiHost controller, final FragmentManager fragmentManager, final CertificateDialogManager certificateValidator, final ResultCallback<ResponseChoice> consumer)
    {
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        sslVerifier = new SslTrustVerifier();
        this.certificateValidator = certificateValidator;
        this.consumer = consumer;
    }

    private SslErrorInfo createErrorInfo(final String url, final X509Certificate[] chain, final String authType) {

        // Only the first certificate, the server's own, is recorded for display, while the whole
        // chain is passed to the trust check.
        if(chain != null && 0 < chain.length) {
            // 証明書エラーが発生した場合、サーバ証明書の情報を記録しておく
            EnumSet<CertificateError> txCert = sslVerifier.checkServerTrusted(chain, authType, url);
            return new SslErrorInfo(url, new CertificateFields(chain[0]), txCert);

        }
        else {

            Log.e(TAG, "X509Certificate chain missing");

            // With no chain, the info carries no certificate and its only error is NOT_EXPECTED.
            return new SslErrorInfo(url, null, EnumSet.of(CertificateError.NOT_EXPECTED));
        }
    }

    private void notifyError(final SslErrorInfo sslErrorInfo)
    {
        // A socket-factory error switches the application to Java secure sockets. If it also has
        // no certificate, nothing is shown to the user. When no application is available, handling
        // goes on to the dialog logic.
        if(sslErrorInfo != null && sslErrorInfo.isSocketFactoryError)
        {
            SelrerexApplication app = controller.getSelrerexApplication();
            if(app != null)
            {
                app.setUseJavaSecureSocket(true);
                if(sslErrorInfo.certificate == null)
                {
                    Log.d(TAG, "ignore null certificate");
                    return;
                }
            }
        }
        // Ignorable errors get a confirmation dialog the user can answer; any other error only
        // produces an alert that ends in CANCEL.
        if(certificateValidator.isIgnorable(sslErrorInfo))
        {
            final String dataId = certificateValidator.reserveConfirmDialog(sslErrorInfo, consumer);
            // A null id means no dialog was reserved, so nothing is shown and the consumer is not
            // called here.
            if(dataId != null)
            {
                // Posted to the host's handler, and skipped when the host is finishing so no
                // dialog fragment is shown on a finishing host.
                controller.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(!controller.isFinishing()){
                            certificateValidator.createConfirmDialogFragment(dataId).show(fragmentManager, "fragmentId_Certificate");
                        }
                        else {
                            Log.d(TAG, "failed to create CertificateDialogFragment");
                        }
                    }
                });
            }
        }
        else {
            // Picks the single most important error from the set to build the message.
            final CertificateError certificateError = CertificateError.getMostImportant(sslErrorInfo.errors);
            final String title = controller.getString(StringRes2.Certificate_Alert_Title);
            final String message = SslErrorHelper.createErrorMessage(
                    controller.getResources(),
                    sslErrorInfo.getCertificateInfo(),
                    certificateError);

            controller.showAlert(title, message, new AlertCallback() {
                @Override
                public void perform() {
                    // The consumer is optional; when present, dismissing the alert reports CANCEL.
                    if(consumer != null) {
                        consumer.accept(ResponseChoice.CANCEL);
                    }
                }
            });
        }
    }

    @Override
    public boolean ignoreError(final SslErrorInfo sslErrorInfo) {

        if(certificateValidator.isIgnoring(sslErrorInfo))
        {
            return true;
        }
        else {
            notifyError(sslErrorInfo);
            return false;
        }
    }

    @Override
    public boolean ignoreHostnameVerificationError(final String url, final String hostName, final X509Certificate[] chain)
    {
        // The host name, not the full URL, is stored as the info's url, and no authType is passed
        // to the trust check. ID_MISMATCH is added after the chain check, so it is reported even
        // when the chain itself is trusted.
        final SslErrorInfo errorInfo = createErrorInfo(hostName, chain, null);
        errorInfo.errors.add(CertificateError.ID_MISMATCH);
        return ignoreError(errorInfo);
    }

    @Override
    public boolean ignoreServerTrustException(final String url, final String hostName, final X509Certificate[] chain, final String authType, final CertificateException certificateException) {
        final SslErrorInfo errorInfo = createErrorInfo(hostName, chain, authType);
        // Adds the error taken from the exception to the errors found by checking the chain again.
        SslTrustVerifier.addError(errorInfo.errors, certificateException);
        return ignoreError(errorInfo);
    }
}
