/*
 * Closes the message option dialog when its cancel button is tapped, without calling any option
 * listener.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final MessageOptionDialog dialog;

    CancelClickListener(MessageOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
