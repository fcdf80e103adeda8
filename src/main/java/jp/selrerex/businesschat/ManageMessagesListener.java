/*
 * Feeds a fetched Chat into ChatActivity.manageGetMessages with fixed flags, then restarts the
 * periodic check if needed. Failures only reach the base listener.
 */
package jp.selrerex.businesschat;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;

class ManageMessagesListener extends SpiceRequestListener<Chat>{

    ChatActivity activity;

    ManageMessagesListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        super.onRequestFailure(spiceException);

    }

    @Override
    public void onRequestSuccess(Chat data) {
        super.onRequestSuccess(data);

        // Unlike ChatCompletedListener, this calls kickCheckDataHandlerIfNeeded without checking
        // the search text first.
        activity.manageGetMessages(data, false, false, false, true, false, true, null);

        activity.kickCheckDataHandlerIfNeeded();

    }
}
