/*
 * Handles a tap on the total-reply count. It casts the row item to ChatMessage2 and passes it to
 * clickReply, the same call the reply areas make.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage2;

class TotalReplyClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    TotalReplyClickListener(MessageViewHolder holder, ChatAdapter adapter) {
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
