/*
 * Completes a file send that was deferred while search results were shown, reusing the stored
 * SendFileApiCallback parameters and its upload result. If reaching the newest messages fails,
 * nothing is sent.
 */
package jp.selrerex.businesschat;

import jp.selrerex.businesschat.models.ApiMessage;
import jp.selrerex.businesschat.models.Result;

class SendFileTopMessageListener implements TopMessageListener {
        final SendFileApiCallback callback;
        final Result<ApiMessage> result;
        
        SendFileTopMessageListener(SendFileApiCallback callback, Result<ApiMessage> result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void onReachTopMessageFail() {
        }

        @Override
        public void onReachTopMessageSuccess() {
            // The adapter is marked as at the newest message before sending, and the search text
            // is cleared afterwards so later sends take the direct path.
            callback.chatActivity.adapter.setIsReachNewestMessage(true);
            callback.chatActivity.sendMessage(callback.toCrypt, callback.type, callback.chatActivity.chatId, callback.fileName, result.getResultData().getFileId(), null, null, null);
            callback.chatActivity.searchRecentText = "";
            callback.chatActivity.kickCheckDataHandlerIfNeeded();
        }
    }
