/*
 * Applies the same height check as CollapseLayoutListener to the Other set. Each global layout
 * pass compares the height of layoutWebViewOther with maxHeight, then shows or hides
 * tvShowLessMoreOther, labelled from the expanded flag that ExpandOtherParentClickListener flips.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.repository.ChatMessage;

class OtherCollapseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChatTimelineAdapter adapter;
    final MessageViewHolder holder;
    final int maxHeight;
    final ChatMessage message;

    OtherCollapseLayoutListener(ChatTimelineAdapter adapter, MessageViewHolder holder, int maxHeight, ChatMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.maxHeight = maxHeight;
        this.message = message;
    }

    @Override
    public void onGlobalLayout() {
        // Reaching maxHeight exactly counts as too tall: with maxHeight 400, a 400 px body shows
        // the toggle, while a 399 px body sets it GONE so it reserves no space.
        if (holder.layoutWebViewOther.getHeight() >= maxHeight) {
            if (message.isExpandedParent()) {
                holder.tvShowLessMoreOther.setText(ResourceUtils.getString(holder.tvShowLessMoreOther.getContext(), StringRes2.show_less));
            } else {
                holder.tvShowLessMoreOther.setText(ResourceUtils.getString(holder.tvShowLessMoreOther.getContext(), StringRes2.show_more));
            }
            holder.tvShowLessMoreOther.setVisibility(View.VISIBLE);
        } else {
            holder.tvShowLessMoreOther.setVisibility(View.GONE);
        }
    }
}
