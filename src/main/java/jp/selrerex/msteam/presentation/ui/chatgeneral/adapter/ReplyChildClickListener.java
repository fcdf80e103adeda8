/*
 * Handles a tap on the child reply area. When the holder is positioned and a listener is set, it
 * casts the row item to ChatMessage2 and passes it to clickReply.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage2;

class ReplyChildClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    ReplyChildClickListener(MessageViewHolder holder, ChatAdapter adapter) {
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
