/*
 * Button handler for the connecting dialog. It closes the dialog through dismissNetDialogInternal,
 * then calls the activity's onNetDialogCancelClicked hook.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

//----------------------------------------------------------
// 接続中ダイアログのキャンセルリスナー
//----------------------------------------------------------
class BaseActivityNetDialogCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseActivityNetDialogCancelListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // Dismissal comes first, so the cancel hook runs with the dialog already gone. The which
        // argument is not used.
        activity.dismissNetDialogInternal();
        activity.onNetDialogCancelClicked();
    }
}
