package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.common.ssl.CertificateDialogManager;

class BaseActivity$25 implements Runnable {
    final BaseActivity this$0;
    final CertificateDialogManager certificateValidator;
    final String dataId;

    BaseActivity$25(final BaseActivity activity, final CertificateDialogManager certificateValidator, final String dataId) {
        this.this$0 = activity;
        this.certificateValidator = certificateValidator;
        this.dataId = dataId;
    }

    @Override
    public void run() {
        // Shows the certificate confirmation dialog, tagged fragmentId_Certificate, only while the
        // activity is not finishing. Otherwise it only logs and shows nothing.
        if (!this$0.isFinishing()) {
            certificateValidator.createConfirmDialogFragment(dataId)
                    .show(this$0.getSupportFragmentManager(), "fragmentId_" + "Certificate");
        } else {
            Log.d(this$0.TAG, "failed to create CertificateDialogFragment");
        }
    }
}
