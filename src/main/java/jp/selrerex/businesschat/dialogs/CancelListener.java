/*
 * Click handler that only closes its dialog, with no callback and no activity change.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;

class CancelListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    
    CancelListener(ErrorDialog dialog) {
        this.errorDialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
    }
}
