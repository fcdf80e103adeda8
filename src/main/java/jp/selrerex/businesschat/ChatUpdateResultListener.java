/*
 * Reports the outcome of a chat update request. Both callbacks close the activity's network
 * dialog. A request failure goes to the shared failure handler, and a reply shows a success dialog
 * only for result code 2000, otherwise a failure dialog.
 */
package jp.selrerex.businesschat;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;

class ChatUpdateResultListener extends SpiceRequestListener<ActionResult>{

    ChatActivity activity;

    ChatUpdateResultListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {

        activity.dismissNetDialog();
        NameUtils.onFailedUniversal(null, activity, 0, false, spiceException, activity);
    }

    @Override
    public void onRequestSuccess(ActionResult result) {

        // The network dialog is closed before either branch, so no path leaves it open.
        activity.dismissNetDialog();
        if (result.getCode() == 2000) {
            new ErrorDialog(activity, true).setSucceed();
        } else {
            new ErrorDialog(activity, false).setFailed(null);
        }

    }
}
