/*
 * Dismiss listener for the no-answer dialog built in ShowNoAnswerDialogTask. Whenever that dialog
 * is dismissed, it ends the call through callManager.callEnded with the activity as a
 * BaseActivity.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import jp.selrerex.android.ui.BaseActivity;

class NoAnswerDismissListener implements DialogInterface.OnDismissListener {
    @NonNull
    final ShowNoAnswerDialogTask task;
    @NonNull
    final BaseActivity baseActivity;

    NoAnswerDismissListener(@NonNull ShowNoAnswerDialogTask task, @NonNull BaseActivity baseActivity) {
        this.task = task;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.callManager.callEnded(baseActivity);
    }
}
