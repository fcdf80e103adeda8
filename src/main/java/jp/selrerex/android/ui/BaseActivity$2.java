package jp.selrerex.android.ui;

import android.content.DialogInterface;

//----------------------------------------------------------
// 接続中ダイアログのキャンセルリスナー
//----------------------------------------------------------
class BaseActivity$2 implements DialogInterface.OnClickListener {
    final BaseActivity this$0;

    BaseActivity$2(final BaseActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // Dismisses the connecting dialog before notifying the activity, so the cancel hook runs
        // with the dialog closed.
        this$0.dismissNetDialogInternal();
        this$0.onNetDialogCancelClicked();
    }
}
