/*
 * Handles the server reply to a send-message request. For type 1 a temporary message is already on
 * screen: success replaces it with the server's message and failure marks it as errored. For other
 * types, success adds the server's message and failure goes through the shared error handler. Any
 * code other than 2000 shows an error dialog for that code.
 */
package jp.selrerex.businesschat;

import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.MessageResponse;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.IdRes;

class SendMessageRequestListener extends SpiceRequestListener<MessageResponse> {
    final ChatActivity chatActivity;
    final int type;
    final Message tempMessage;
    
    SendMessageRequestListener(ChatActivity activity, int type, Message tempMessage) {
        chatActivity = activity;
        this.type = type;
        this.tempMessage = tempMessage;
    }
    
    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // A missing network also switches the screen to the no-internet view.
        if (type == 1) {
            chatActivity.adapter.tempMessageError(tempMessage);
            if ((spiceException instanceof NoNetworkException)) {
                chatActivity.setViewNoInternetConnection(IdRes.rootView, IdRes.actionBarLayout);
            }
        } else {
            NameUtils.onFailedUniversal(null, chatActivity, 0, false, spiceException, chatActivity);
        }
    }

    @Override
    public void onRequestSuccess(MessageResponse messageResponse) {
        if (messageResponse.getCode() == 2000) {
            // The input field and seen-by text are cleared for every successful send, whatever its
            // type.
            chatActivity.etMessage.setText("");
            chatActivity.adapter.setSeenBy("");

            if (type == 1 && tempMessage != null) {
                // The temporary message's spanned text is copied onto the server model before the
                // swap, keeping the rendered text; a type 1 reply with a null tempMessage goes
                // through addRealMess instead.
                messageResponse.message_model.setTextSpanned(tempMessage.getTextSpanned());
                chatActivity.replaceTempMessWithRealMess(messageResponse.message_model, tempMessage);
            } else {
                chatActivity.addRealMess(messageResponse.message_model);
            }

        } else {
            ErrorDialog errorDialog = new ErrorDialog(chatActivity, false);
            errorDialog.setFailed(messageResponse.getCode());
            // Code 1006 marks the chat inactive: the input can no longer take focus and every
            // pending temporary message is removed.
            if (messageResponse.getCode() == 1006) {
                chatActivity.isActive = 0;

                chatActivity.etMessage.setFocusable(false);
                chatActivity.adapter.deleteAllTempChat();
            }
        }
    }
}
