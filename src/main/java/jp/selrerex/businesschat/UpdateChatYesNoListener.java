/*
 * Confirmation handler for a chat update. Choosing yes shows the network dialog and sends an
 * UpdateChatRequest for the current chat; choosing no does nothing. The reply closes the dialog,
 * and code 2000 also fires a DeleteEntryRequest and shows success, while any other code shows a
 * failure dialog. Request failures go to the shared failure handler.
 */
package jp.selrerex.businesschat;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.businesschat.pagination.DeleteEntryRequest;
import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.requests.UpdateChatRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;

class UpdateChatYesNoListener implements YesNoListener {

    ChatActivity activity;

    UpdateChatYesNoListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void performYes() {
        // Shown before the request and closed in both callbacks.
        activity.showNetDialog();
        UpdateChatRequest request = new UpdateChatRequest(activity.chatId, 3, null, null, null);

        activity.spiceManager.execute(request, new SpiceRequestListener<ActionResult>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                activity.dismissNetDialog();
                NameUtils.onFailedUniversal(null, activity, 0, false, spiceException, activity);
            }

            @Override
            public void onRequestSuccess(ActionResult actionResult) {
                activity.dismissNetDialog();
                if (actionResult.getCode() == 2000) {
                    DeleteEntryRequest request1 = new DeleteEntryRequest(activity, Integer.valueOf(activity.chatId), 3);
                    // Fired without a listener, so its outcome is not reported, and the success
                    // dialog does not wait for it.
                    activity.spiceManager.execute(request1, null);
                    new ErrorDialog(activity, true).setSucceed();
                } else {
                    new ErrorDialog(activity, false).setFailed(null);
                }
            }
        });
    }

    /**
     * Declining sends no request and leaves the chat unchanged.
     */
    @Override
    public void performNo() {
    }


}
