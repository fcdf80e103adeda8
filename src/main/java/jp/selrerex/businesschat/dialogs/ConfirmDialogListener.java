package jp.selrerex.businesschat.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Negative button of an ErrorDialog.
 */
public interface ConfirmDialogListener {
    void onNegativeButtonClick(View view, Dialog dialog);
}
