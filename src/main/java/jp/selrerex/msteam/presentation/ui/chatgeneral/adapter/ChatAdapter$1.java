package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.ViewTreeObserver;

import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.repository.ChatMessage;

/**
 * Shows tvShowLessMore only when layoutContent reaches val$maxHeight; heights are valid only after
 * layout. It never unregisters itself, so it rechecks on every layout pass.
 */
class ChatAdapter$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatAdapter chatAdapter;
    final MessageViewHolder val$holder;
    final ChatMessage val$message;
    final int val$maxHeight;

    ChatAdapter$1(ChatAdapter chatAdapter, MessageViewHolder messageViewHolder, int i, ChatMessage chatMessage) {
        this.chatAdapter = chatAdapter;
        this.val$holder = messageViewHolder;
        this.val$maxHeight = i;
        this.val$message = chatMessage;
    }

    @Override
    public void onGlobalLayout() {
        // A height equal to val$maxHeight counts as overflowing.
        if (this.val$holder.layoutContent.getHeight() >= this.val$maxHeight) {
            // Expanded shows show_less; collapsed shows show_more.
            this.val$holder.tvShowLessMore.setText(ResourceUtils.getString(this.val$holder.tvShowLessMore.getContext(), this.val$message.isExpandedParent() ? StringRes2.show_less : StringRes2.show_more));
            this.val$holder.tvShowLessMore.setVisibility(0);
            return;
        }
        // GONE, so short content leaves no gap.
        this.val$holder.tvShowLessMore.setVisibility(8);
    }
}
