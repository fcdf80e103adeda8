/*
 * Handles the server reply to a chat action request for ChatActivity. Either outcome first closes
 * the activity's network dialog. A transport failure then goes to the shared failure handler, and
 * a reply shows a success or failure dialog.
 */
package jp.selrerex.businesschat;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;

class ChatActionResultListener extends SpiceRequestListener<ActionResult>{

    ChatActivity activity;

    ChatActionResultListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {

        activity.dismissNetDialog();
        // Only request-level failures arrive here; a reply that reports an error is handled in
        // onRequestSuccess instead.
        NameUtils.onFailedUniversal(null, activity, 0, false, spiceException, activity);
    }

    @Override
    public void onRequestSuccess(ActionResult actionResult) {

        activity.dismissNetDialog();
        // Only result code 2000 counts as success; any other code shows the failure dialog.
        if (actionResult.getCode() == 2000) {
            new ErrorDialog(activity, true).setSucceed();
        } else {
            new ErrorDialog(activity, false).setFailed(null);
        }

    }
}
