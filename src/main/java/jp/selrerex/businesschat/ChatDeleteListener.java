/*
 * Handles the server reply to a chat request sent from ChatActivity. On result code 2000 it also
 * issues a DeleteEntryRequest for the current chat and shows success; any other code shows a
 * failure dialog.
 */
package jp.selrerex.businesschat;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.pagination.DeleteEntryRequest;
import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;

class ChatDeleteListener extends SpiceRequestListener<Chat>{

    ChatActivity activity;

    ChatDeleteListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {

        // The network dialog is closed on both paths before any other dialog appears.
        activity.dismissNetDialog();
        NameUtils.onFailedUniversal(null, activity, 0, false, spiceException, activity);
    }

    @Override
    public void onRequestSuccess(Chat chat) {

        activity.dismissNetDialog();
        if (chat.getCode() == 2000) {
            DeleteEntryRequest request1 = new DeleteEntryRequest(activity, Integer.valueOf(activity.chatId), 3);
            // No listener is passed, so the delete result is not reported. The success dialog
            // appears at once, without waiting for it.
            activity.spiceManager.execute(request1, null);
            new ErrorDialog(activity, true).setSucceed();
        } else {
            new ErrorDialog(activity, false).setFailed(null);
        }

    }
}
