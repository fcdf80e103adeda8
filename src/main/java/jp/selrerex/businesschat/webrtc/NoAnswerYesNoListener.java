/*
 * Yes/no answers for the no-answer dialog; yes passes the task's activity to
 * CallManager.onPerformYesOpenRecord.
 */
package jp.selrerex.businesschat.webrtc;

import android.support.annotation.NonNull;

import jp.selrerex.android.ui.YesNoListener;

class NoAnswerYesNoListener implements YesNoListener {
    @NonNull
    final ShowNoAnswerDialogTask task;

    NoAnswerYesNoListener(@NonNull ShowNoAnswerDialogTask task) {
        this.task = task;
    }

    /**
     * No takes no action of its own; ending the call is left to NoAnswerDismissListener.
     */
    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        task.callManager.onPerformYesOpenRecord(task.activity);
    }
}
