/*
 * Flips the expanded flag of the message in the holder's current row and asks the adapter to
 * rebind that row, so the Other toggle and body reflect the new state.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ExpandOtherParentClickListener implements View.OnClickListener {

    final MessageViewHolder holder;
    final ChatTimelineAdapter adapter;

    ExpandOtherParentClickListener(MessageViewHolder holder, ChatTimelineAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks are skipped while the holder has no layout position.
        if (holder.getLayoutPosition() == RecyclerView.NO_POSITION)
            return;

        holder.adapter.listData.get(holder.getLayoutPosition()).setExpandedParent(!holder.adapter.listData.get(holder.getLayoutPosition()).isExpandedParent());

        holder.adapter.notifyItemChanged(holder.getLayoutPosition());
    }
}
