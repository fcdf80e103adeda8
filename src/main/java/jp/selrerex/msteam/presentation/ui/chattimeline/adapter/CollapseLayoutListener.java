/*
 * On each global layout pass, decides whether the unsuffixed message body is tall enough to need a
 * show more/less toggle. The toggle's label comes from the message's expanded flag, which
 * ExpandParentClickListener flips.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.repository.ChatMessage;

class CollapseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChatTimelineAdapter adapter;
    final MessageViewHolder holder;
    final int maxHeight;
    final ChatMessage message;

    CollapseLayoutListener(ChatTimelineAdapter adapter, MessageViewHolder holder, int maxHeight, ChatMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.maxHeight = maxHeight;
        this.message = message;
    }

    @Override
    public void onGlobalLayout() {
        // Reaching the limit counts as too tall: with maxHeight 400, a 400 px body shows the
        // toggle, while a 399 px body sets it GONE so it takes no space.
        if (holder.layoutWebView.getHeight() >= maxHeight) {
            if (message.isExpandedParent()) {
                holder.tvShowLessMore.setText(ResourceUtils.getString(holder.tvShowLessMore.getContext(), StringRes2.show_less));
            } else {
                holder.tvShowLessMore.setText(ResourceUtils.getString(holder.tvShowLessMore.getContext(), StringRes2.show_more));
            }
            holder.tvShowLessMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvShowLessMore.setVisibility(View.GONE);
        }
    }
}
