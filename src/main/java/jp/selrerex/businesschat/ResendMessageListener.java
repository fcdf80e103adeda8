/*
 * Answers a yes/no prompt about one message: yes hands the message to ChatActivity.resendMessage,
 * and no does nothing, leaving the message as it is.
 */
package jp.selrerex.businesschat;

import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.businesschat.models.Message;

class ResendMessageListener implements YesNoListener {
    final ChatActivity chatActivity;
    final Message message;
    
    ResendMessageListener(ChatActivity activity, Message message) {
        chatActivity = activity;
        this.message = message;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        chatActivity.resendMessage(message);
    }
}
