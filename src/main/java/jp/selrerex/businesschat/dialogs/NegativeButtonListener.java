/*
 * Click handler that first passes the click and the dialog to the dialog's negative-button
 * callback, if one is set, and then closes the dialog.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    
    NegativeButtonListener(ErrorDialog dialog) {
        this.errorDialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if (errorDialog.mOnNegativeButtonClick != null) {
            errorDialog.mOnNegativeButtonClick.onNegativeButtonClick(
                    v, errorDialog);
        }
        errorDialog.dismiss();
    }
}
