/*
 * Closes the message option dialog when its parent view is tapped, without calling any option
 * listener.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;

class OutsideClickListener implements View.OnClickListener {

    final MessageOptionDialog dialog;

    OutsideClickListener(MessageOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
