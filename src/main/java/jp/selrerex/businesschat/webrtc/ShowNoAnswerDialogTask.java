/*
 * Runnable for an unanswered call. It cancels the call on the socket and stops all active calls.
 * It then asks the user, through a yes/no dialog naming the partner, about leaving a voice
 * message. Its two listeners read this task's callManager and activity to carry out the answer and
 * end the call on dismissal.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.StringRes2;

/**
 * 通話をキャンセルし、不在ダイアログを表示する
 */
class ShowNoAnswerDialogTask implements Runnable {
    @NonNull
    final CallManager callManager;
    @NonNull
    final String sessionId;
    @NonNull
    final Activity activity;

    ShowNoAnswerDialogTask(@NonNull CallManager callManager, @NonNull String sessionId, @NonNull Activity activity) {
        this.callManager = callManager;
        this.sessionId = sessionId;
        this.activity = activity;
    }

    @Override
    public void run() {
        // When socketService is null only the socket cancel is skipped; the active calls are still
        // stopped.
        if (callManager.socketService != null) {
            callManager.socketService.callCancel(sessionId, "5");
        }

        ActiveCallRegistry.INSTANCE.stopAll();

        // The dialog needs BaseActivity.createYesNoDialog, and a finishing activity should not
        // show a dialog, so in both cases the task stops after cleanup.
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity)activity;

        // tempActiveUser is dereferenced here, so it must be non-null whenever the task reaches
        // this point.
        String partnerName = NameUtils.concatDisplayName(
                callManager.tempActiveUser.getFirstName(),
                " ",
                callManager.tempActiveUser.getLastName()
        );

        String message = partnerName + baseActivity.getString(
                StringRes2._didn_t_answer_on_your_call_do_you_want_to_leave_voice_message_
        );

        Dialog dialog = baseActivity.createYesNoDialog(message, new NoAnswerYesNoListener(this));

        dialog.setOnDismissListener(new NoAnswerDismissListener(this, baseActivity));

        dialog.show();
    }
}
