/*
 * Finishes the owning ChatActivity when a dialog is cancelled, for example with the back key, so
 * the chat screen closes together with the dialog.
 */
package jp.selrerex.businesschat;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
        final ChatActivity chatActivity;
        
        DialogCancelListener(ChatActivity activity) {
            chatActivity = activity;
        }
        
        @Override
        public void onCancel(DialogInterface dialog) {
            chatActivity.finish();
        }
    }
