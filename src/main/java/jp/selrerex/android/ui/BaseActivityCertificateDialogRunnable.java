/*
 * Runnable that shows the certificate confirmation dialog for one dataId on the activity, or only
 * writes a debug log line when the activity is finishing.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.common.ssl.CertificateDialogManager;

class BaseActivityCertificateDialogRunnable implements Runnable {
    final BaseActivity activity;
    final CertificateDialogManager certificateValidator;
    final String dataId;

    BaseActivityCertificateDialogRunnable(final BaseActivity activity, final CertificateDialogManager certificateValidator, final String dataId) {
        this.activity = activity;
        this.certificateValidator = certificateValidator;
        this.dataId = dataId;
    }

    @Override
    public void run() {
        // The finishing check happens when run() executes, not when the runnable was created. If
        // the activity is finishing by then, no dialog is shown.
        if (!activity.isFinishing()) {
            // The fragment is added under the fixed tag fragmentId_Certificate.
            certificateValidator.createConfirmDialogFragment(dataId)
                    .show(activity.getSupportFragmentManager(), "fragmentId_" + "Certificate");
        } else {
            Log.d(activity.TAG, "failed to create CertificateDialogFragment");
        }
    }
}
