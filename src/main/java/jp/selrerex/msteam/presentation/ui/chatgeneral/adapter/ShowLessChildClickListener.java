/*
 * Toggles the expanded flag on the row item's latest child message, then asks the adapter to
 * rebind the row. It needs no click listener, because the state is kept in the list data.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage;

class ShowLessChildClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    ShowLessChildClickListener(MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.getLayoutPosition() == -1) return;
        holder.adapter.listData.get(holder.getLayoutPosition()).getChildMessageLatest().setExpanded(!holder.adapter.listData.get(holder.getLayoutPosition()).getChildMessageLatest().isExpanded());
        // Without this notify the row keeps showing the old state until it is rebound for some
        // other reason.
        holder.adapter.notifyItemChanged(holder.getLayoutPosition());
    }
}
