/*
 * Flips the row item's parent expanded flag, for example from false to true on the first tap. It
 * then notifies the adapter so the row rebinds and redraws.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage;

class ShowLessClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    ShowLessClickListener(MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With a layout position of -1 there is no list index, so neither the flag nor the row is
        // changed.
        if (holder.getLayoutPosition() == -1) return;
        holder.adapter.listData.get(holder.getLayoutPosition()).setExpandedParent(!holder.adapter.listData.get(holder.getLayoutPosition()).isExpandedParent());
        holder.adapter.notifyItemChanged(holder.getLayoutPosition());
    }
}
