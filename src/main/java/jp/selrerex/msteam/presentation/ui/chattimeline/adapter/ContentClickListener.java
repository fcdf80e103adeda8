/*
 * Click handler for the unsuffixed content area. One holder shares it across every message it
 * binds, so the message is looked up from the holder's layout position at click time. Temporary
 * messages go to reSendTemp with their listTemp entry, and all others go to clickMore.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage2;

class ContentClickListener implements View.OnClickListener {

    final MessageViewHolder holder;
    final ChatTimelineAdapter adapter;

    ContentClickListener(MessageViewHolder holder, ChatTimelineAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION means the holder is not laid out, so there is no row to act on. A missing
        // callback also makes the click a no-op.
        if (holder.getLayoutPosition() == RecyclerView.NO_POSITION || holder.adapter.iOnClickItemChat == null)
            return;
        // type 9999 marks a temporary message that can be sent again
        if (holder.adapter.listData.get(holder.getLayoutPosition()).getType() == 9999) {
            holder.adapter.iOnClickItemChat.reSendTemp(holder.adapter.listData.get(holder.getLayoutPosition()), holder.adapter.listTemp.get(holder.adapter.listData.get(holder.getLayoutPosition()).getId()));
        } else {
            holder.adapter.iOnClickItemChat.clickMore((ChatMessage2) holder.adapter.listData.get(holder.getLayoutPosition()));
        }
    }
}
