/*
 * Records in shared preferences that the Bcc state dialog was confirmed, by setting the BccState
 * flag to true whichever button this listener is attached to.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class MailCompositionFragmentBccStateConfirmListener implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;
    final SharedPreferences sharedPreferences;

    MailCompositionFragmentBccStateConfirmListener(MailCompositionFragment fragment, SharedPreferences sharedPreferences) {
        this.fragment = fragment;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean("BccState", true);
        // apply writes the change asynchronously, so the dialog callback does not block on disk.
        prefsEditor.apply();
    }
}
