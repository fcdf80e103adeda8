/*
 * Handles a tap anywhere on the row. It acts only when the row item's type is 9999, and then calls
 * reSendTemp with that item and the entry of listTemp found under the item's id. Rows of any other
 * type ignore the tap.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.TempMessage;

class ResendClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    ResendClickListener(MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.getLayoutPosition() == -1) return;
        // Unlike the show-more listeners, this returns early without a listener, because resending
        // has nowhere to go without one.
        if (holder.adapter.iOnClickItemChat == null) return;
        // type 9999 marks a temporary message that can be sent again
        if (holder.adapter.listData.get(holder.getLayoutPosition()).getType() == 9999)
            holder.adapter.iOnClickItemChat.reSendTemp(holder.adapter.listData.get(holder.getLayoutPosition()), holder.adapter.listTemp.get(holder.adapter.listData.get(holder.getLayoutPosition()).getId()));
    }
}
