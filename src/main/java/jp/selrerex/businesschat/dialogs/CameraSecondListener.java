/*
 * Click handler that closes its dialog and then calls onCamera on the chooser callback passed in
 * at construction.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;

class CameraSecondListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    final CameraChooseListener cameraChooseListener;
    
    CameraSecondListener(ErrorDialog errorDialog,
            CameraChooseListener cameraChooseListener) {
        this.errorDialog = errorDialog;
        this.cameraChooseListener = cameraChooseListener;
    }
    
    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
        // With a null callback the click only closes the dialog.
        if (cameraChooseListener == null) {
            return;
        }
        
        cameraChooseListener.onCamera();
    }
}
