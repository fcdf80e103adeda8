/*
 * Finishes the owning ChatActivity when the user picks the negative option of a confirm dialog, so
 * declining also closes the chat screen.
 */
package jp.selrerex.businesschat;

import android.app.Dialog;
import android.view.View;

import jp.selrerex.businesschat.dialogs.ConfirmDialogListener;

class ConfirmCancelListener implements ConfirmDialogListener {
        final ChatActivity chatActivity;
        
        ConfirmCancelListener(ChatActivity activity) {
            chatActivity = activity;
        }
        
        @Override
        public void onNegativeButtonClick(View view, Dialog dialog) {
            chatActivity.finish();
        }
    }
