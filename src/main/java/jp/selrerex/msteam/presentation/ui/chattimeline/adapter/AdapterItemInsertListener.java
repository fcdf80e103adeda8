/*
 * Turns insertions reported through ItemInsertListener into RecyclerView insert notifications on
 * the adapter. It also asks for a rebind of the row just after the new items, because the row
 * before it has changed.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import jp.selrerex.msteam.presentation.ui.chat2.ItemInsertListener;
import jp.selrerex.msteam.repository.ChatMessage;

class AdapterItemInsertListener implements ItemInsertListener<ChatMessage> {

    final ChatTimelineAdapter adapter;

    AdapterItemInsertListener(ChatTimelineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemBatchInsert(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
        // Example: position 3, count 2, size 10 rebinds row 5. An insert at the tail has no
        // following row, so nothing is rebound.
        if (position + count < adapter.listData.size()) {
            adapter.notifyItemChanged(position + count);
        }
    }

    @Override
    public void onItemInsert(int position, ChatMessage element) {
        adapter.notifyItemInserted(position);
        if (position + 1 < adapter.listData.size()) {
            adapter.notifyItemChanged(position + 1);
        }
    }
}
