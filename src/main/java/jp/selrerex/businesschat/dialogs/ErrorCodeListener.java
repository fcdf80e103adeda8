/*
 * Click handler that closes its dialog. For codes 1000 and 1001 it opens the login screen and
 * finishes the owner activity. For other codes it finishes the activity only when the dialog's
 * isFinish flag is set.
 */
package jp.selrerex.businesschat.dialogs;

import android.content.Intent;
import android.view.View;

import jp.selrerex.businesschat.LoginActivity;

class ErrorCodeListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    final int errorCode;
    
    ErrorCodeListener(ErrorDialog errorDialog, int errorCode) {
        this.errorDialog = errorDialog;
        this.errorCode = errorCode;
    }
    
    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
        
        // These error codes send the user back to the login screen
        if (errorCode == 1000
                || errorCode == 1001) {
            Intent intent = new Intent(errorDialog.getContext(),
                    LoginActivity.class);
            errorDialog.getOwnerActivity().startActivity(intent);
            errorDialog.getOwnerActivity().finish();
        } else if (errorDialog.isFinish) {
            errorDialog.getOwnerActivity().finish();
        }
    }
}
