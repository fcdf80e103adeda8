/*
 * Handles a tap on the parent message's more icon. When the holder has a layout position and a
 * listener is set, it casts the row item to ChatMessage2 and passes it to clickMore.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage2;

class MoreClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    MoreClickListener(MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // A layout position of -1 means the holder is not laid out, so there is no list index to
        // read.
        if (holder.getLayoutPosition() == -1) return;
        if (holder.adapter.iOnClickItemChat == null) return;
        holder.adapter.iOnClickItemChat.clickMore((ChatMessage2) holder.adapter.listData.get(holder.getLayoutPosition()));
    }
}
