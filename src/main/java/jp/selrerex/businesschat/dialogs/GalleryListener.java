/*
 * Click handler that closes its dialog and checks that some installed app can handle image
 * content. It then calls onGallery on the chooser callback when one was given.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;

import jp.selrerex.android.ui.util.IntentChecker;
import jp.selrerex.resources.R;

class GalleryListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    final CameraChooseListener cameraChooseListener;
    
    GalleryListener(ErrorDialog errorDialog,
            CameraChooseListener cameraChooseListener) {
        this.errorDialog = errorDialog;
        this.cameraChooseListener = cameraChooseListener;
    }
    
    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
        // With no matching app the dialog reports a not-found error through setFailed, and the
        // callback is not called.
        if (!IntentChecker.isValidIntentForActivityWithType("image/*",
                errorDialog.getContext().getPackageManager())) {
            errorDialog.setFailed(errorDialog.getContext().getString(
                    R.StringRes.e_application_is_not_found));
            return;
        }
        
        if (cameraChooseListener == null) {
            return;
        }
        
        cameraChooseListener.onGallery();
    }
}
