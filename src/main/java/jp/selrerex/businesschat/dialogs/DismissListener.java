/*
 * Click handler that closes its dialog and does nothing else.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    
    DismissListener(ErrorDialog errorDialog) {
        this.errorDialog = errorDialog;
    }
    
    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
    }
}
