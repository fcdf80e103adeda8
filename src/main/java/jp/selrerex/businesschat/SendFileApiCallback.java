/*
 * Handles the upload response for a file, then posts a chat message that refers to the uploaded
 * file id. When the chat is showing search results (searchRecentText not empty), sending is
 * deferred: the search session is removed first, and SendFileTopMessageListener sends the message
 * once the newest messages are reached. A failed upload shows an error dialog instead.
 */
package jp.selrerex.businesschat;

import android.text.TextUtils;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.models.ApiMessage;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.network.ApiCallback;
import jp.selrerex.businesschat.utils.UserSession;

class SendFileApiCallback implements ApiCallback<ApiMessage> {
        final ChatActivity chatActivity;
        final boolean toCrypt;
        final int type;
        final String fileName;
        
        SendFileApiCallback(ChatActivity activity, boolean toCrypt, int type, String fileName) {
            chatActivity = activity;
            this.toCrypt = toCrypt;
            this.type = type;
            this.fileName = fileName;
        }

        @Override
        public void onApiResponse(Result<ApiMessage> result) {
            if (result.isSuccess()) {
                
                if (TextUtils.isEmpty(chatActivity.searchRecentText)) {
                    chatActivity.sendMessage(toCrypt, type, chatActivity.chatId, fileName, result.getResultData().getFileId(), null, null, null);
                } else {
                    chatActivity.removeReseachSession(new SendFileTopMessageListener(this, result));
                }
            } else {
                ErrorDialog errorDialog = new ErrorDialog(chatActivity, false);
                // The server's message is shown when the result carries data; otherwise the
                // generic description for code 0 is used.
                errorDialog.setFailed(result.hasResultData() ? result.getResultData().getMessage() : UserSession.errorDescriptions(chatActivity.getApplicationContext(), 0));
            }
        }
    }
