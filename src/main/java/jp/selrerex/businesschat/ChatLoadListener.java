/*
 * Applies a fetched Chat to ChatActivity. It updates the chat header when a named one came back,
 * runs a ChatLoadTask with the activity's current load flags, then passes the data to
 * manageGetMessages.
 */
package jp.selrerex.businesschat;

import android.text.TextUtils;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.chatupdate.ChatLoadTask;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;

class ChatLoadListener extends SpiceRequestListener<Chat> {

    ChatActivity activity;

    ChatLoadListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // Failures only reach the base listener; nothing is retried or shown here.
        super.onRequestFailure(spiceException);

    }

    @Override
    public void onRequestSuccess(Chat data) {
        super.onRequestSuccess(data);
        if (data.chat != null && !TextUtils.isEmpty(data.chat.name)) {
            activity.updateChatParamsIfNeeded(data.chat);
        }
        ChatLoadTask task = new ChatLoadTask(activity, data, activity.mIsClear, activity.mIsPagging, activity.mIsNewMsg, activity.mIsSend, activity.mIsRefresh, false, null);
        try {
            // The task runs synchronously in this callback; its exceptions are printed and
            // swallowed so that manageGetMessages still runs.
            task.loadDataFromNetwork();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called with fixed flags, not with the activity's mIs* fields that were given to the task
        // above.
        activity.manageGetMessages(data, false, false, true, false, false, true, null);
    }
}
