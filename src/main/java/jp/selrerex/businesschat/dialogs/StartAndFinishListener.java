/*
 * Click handler that closes its dialog. Only when the dialog's isFinish flag is set does it start
 * the stored intent from the owner activity and finish that activity.
 */
package jp.selrerex.businesschat.dialogs;

import android.content.Intent;
import android.view.View;

class StartAndFinishListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    final Intent intent;
    
    StartAndFinishListener(ErrorDialog dialog, Intent intent) {
        this.errorDialog = dialog;
        this.intent = intent;
    }
    
    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
        
        if (errorDialog.isFinish) {
            errorDialog.getOwnerActivity().startActivity(intent);
            errorDialog.getOwnerActivity().finish();
        }
    }
}
