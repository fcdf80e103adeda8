/*
 * Positive-button handler of the chat password dialog. It saves the activity's chatPassword for
 * this chat, requests the messages again, then closes the dialog.
 */
package jp.selrerex.businesschat;

import android.app.Dialog;
import android.view.View;

import jp.selrerex.businesschat.dialogs.DialogClickListener;
import jp.selrerex.businesschat.utils.UserSession;

class ChatPasswordClickListener implements DialogClickListener {

    ChatActivity activity;

    ChatPasswordClickListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick(View v, Dialog dialog) {
        UserSession.storeChatPassword(activity, activity.chatPassword, activity.chatId);
        activity.getMessages(true, true, true, false, false, false, true, false, true, null);

        // Dismissing last keeps the dialog open until both the store call and the request call
        // have returned.
        dialog.dismiss();
    }
}
