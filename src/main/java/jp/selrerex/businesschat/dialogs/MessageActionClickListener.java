/*
 * Routes a tap on any of the nine option rows of MessageOptionDialog to the matching
 * MessageOptionListener callback, then closes the dialog. One instance is shared by every row and
 * compares the clicked view by reference. Cancel and outside taps are handled by separate
 * listeners, so no cancel callback is reported here.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;
import android.widget.TextView;

class MessageActionClickListener implements View.OnClickListener {

    final TextView deleteTv;
    final MessageOptionListener listener;
    final TextView replyTv;
    final TextView copyTv;
    final TextView viewMessage;
    final TextView seenByTv;
    final TextView viewMessageCall;
    final TextView viewMessageVideoCall;
    final TextView openLink;
    final TextView copyLinkTv;

    final MessageOptionDialog dialog;

    MessageActionClickListener(MessageOptionDialog dialog, TextView deleteTv, MessageOptionListener listener, TextView replyTv, TextView copyTv, TextView viewMessage,
                               TextView seenByTv, TextView viewMessageCall, TextView viewMessageVideoCall, TextView openLink, TextView copyLinkTv) {

        this.dialog = dialog;
        this.deleteTv = deleteTv;
        this.listener = listener;
        this.replyTv = replyTv;
        this.copyTv = copyTv;
        this.viewMessage = viewMessage;
        this.seenByTv = seenByTv;
        this.viewMessageCall = viewMessageCall;
        this.viewMessageVideoCall = viewMessageVideoCall;
        this.openLink = openLink;
        this.copyLinkTv = copyLinkTv;
    }

    @Override
    public void onClick(View v) {
        // Each branch checks identity against the exact TextView passed to the constructor. The
        // reply row calls onThread, and the open row calls onOpen.
        if (v == deleteTv) {
            listener.onDelete();
        } else if (v == replyTv) {
            listener.onThread();
        } else if (v == copyTv) {
            listener.onCopy();
        } else if (v == viewMessage) {
            listener.onView();
        } else if (v == seenByTv) {
            listener.onSeenBy();
        } else if (v == viewMessageCall) {
            listener.onCall();
        } else if (v == viewMessageVideoCall) {
            listener.onVideoCall();
        } else if (v == openLink) {
            listener.onOpen();
        } else if (v == copyLinkTv) {
            listener.onCopyLink();
        }

        // Dismissal comes after the callback and also happens for an unmatched view, so the dialog
        // never stays open after a row tap.
        dialog.dismiss();
    }
}
