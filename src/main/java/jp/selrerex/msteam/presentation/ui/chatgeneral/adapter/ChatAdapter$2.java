package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.ViewTreeObserver;

import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.repository.ChatMessage2;

/**
 * Does the same for a reply: it measures layoutContentChild, drives tvShowLessMoreChild and keys
 * the label on the reply's isExpanded().
 */
class ChatAdapter$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatAdapter chatAdapter;
    final MessageViewHolder val$holder;
    final ChatMessage2 val$messageReply;
    final int val$maxHeight;

    ChatAdapter$2(ChatAdapter chatAdapter, MessageViewHolder messageViewHolder, int i, ChatMessage2 chatMessage2) {
        this.chatAdapter = chatAdapter;
        this.val$holder = messageViewHolder;
        this.val$maxHeight = i;
        this.val$messageReply = chatMessage2;
    }

    @Override
    public void onGlobalLayout() {
        // A height equal to val$maxHeight still shows the toggle (0 is VISIBLE).
        if (this.val$holder.layoutContentChild.getHeight() >= this.val$maxHeight) {
            this.val$holder.tvShowLessMoreChild.setText(ResourceUtils.getString(this.val$holder.tvShowLessMore.getContext(), this.val$messageReply.isExpanded() ? StringRes2.show_less : StringRes2.show_more));
            this.val$holder.tvShowLessMoreChild.setVisibility(0);
            return;
        }
        // Below the limit the toggle is GONE (8).
        this.val$holder.tvShowLessMoreChild.setVisibility(8);
    }
}
