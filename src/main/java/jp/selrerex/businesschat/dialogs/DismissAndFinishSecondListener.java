/*
 * Click handler that closes its dialog and, when the dialog's isFinish flag is set, also finishes
 * the owner activity.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;

class DismissAndFinishSecondListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    
    DismissAndFinishSecondListener(ErrorDialog errorDialog) {
        this.errorDialog = errorDialog;
    }
    
    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
        
        if (errorDialog.isFinish) {
            errorDialog.getOwnerActivity().finish();
        }
    }
}
