/*
 * Click handler that closes its dialog and then starts the stored intent from the dialog's
 * context, whatever the isFinish flag is.
 */
package jp.selrerex.businesschat.dialogs;

import android.content.Intent;
import android.view.View;

class StartIntentListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    final Intent intent;
    
    StartIntentListener(ErrorDialog errorDialog, Intent intent) {
        this.errorDialog = errorDialog;
        this.intent = intent;
    }
    
    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
        errorDialog.getContext().startActivity(intent);
    }
}
