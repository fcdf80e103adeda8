/*
 * Alert callback that closes its dialog and, when the dialog's isFinish flag is set, also finishes
 * the dialog's owner activity.
 */
package jp.selrerex.businesschat.dialogs;

import jp.selrerex.android.ui.AlertCallback;

class DismissAndFinishAction implements AlertCallback {
    final ErrorDialog errorDialog;
    
    DismissAndFinishAction(ErrorDialog errorDialog) {
        this.errorDialog = errorDialog;
    }
    
    @Override
    public void perform() {
        errorDialog.dismiss();
        
        if (errorDialog.isFinish) {
            errorDialog.getOwnerActivity().finish();
        }
    }
}
