/*
 * Notified when a dialog closes, so its host can react.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.dialog_fragment;

public interface DismissDialogListener {
    void onDismiss();
}
