/*
 * Handles a tap on the parent reply area. It sends the row item, cast to ChatMessage2, to
 * clickReply and skips the call when the holder has no layout position or no listener is set.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage2;

class ReplyParentClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    ReplyParentClickListener(MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.getLayoutPosition() == -1) return;
        if (holder.adapter.iOnClickItemChat == null) return;
        holder.adapter.iOnClickItemChat.clickReply((ChatMessage2) holder.adapter.listData.get(holder.getLayoutPosition()));
    }
}
