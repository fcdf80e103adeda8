/*
 * Handles a tap on the reply section's more icon. It passes the row item together with that item's
 * latest child message to clickMoreReply.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;

class MoreReplyClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    MoreReplyClickListener(MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.getLayoutPosition() == -1) return;
        if (holder.adapter.iOnClickItemChat == null) return;
        // The same list element is cast both to ChatMessage2 and to ChatMessage, so it must be an
        // instance of both or the tap throws ClassCastException.
        holder.adapter.iOnClickItemChat.clickMoreReply((ChatMessage2) holder.adapter.listData.get(holder.getLayoutPosition()), ((ChatMessage) holder.adapter.listData.get(holder.getLayoutPosition())).getChildMessageLatest());
    }
}
