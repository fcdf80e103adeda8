/*
 * Decides, after each layout pass, whether the parent message's show-more toggle is shown and
 * which label it carries. It measures the parent content layout against a fixed maximum height and
 * reads the expanded state from the adapter's current message rather than from the view holder.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;

class ParentShowMoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MessageViewHolder parentViewHolder;
    final int maxHeight;
    final ReplyChatAdapter adapter;

    ParentShowMoreListener(ReplyChatAdapter adapter, MessageViewHolder parentViewHolder, int maxHeight) {
        this.adapter = adapter;
        this.parentViewHolder = parentViewHolder;
        this.maxHeight = maxHeight;
    }

    @Override
    public void onGlobalLayout() {
        int heightContent = parentViewHolder.layoutContent.getHeight();
        // A height equal to maxHeight already shows the toggle, while anything below it removes
        // the toggle from layout with GONE.
        if (heightContent >= maxHeight) {
            if (adapter.mstMessage.isExpanded()) {
                parentViewHolder.tvShowMore.setText(ResourceUtils.getString(parentViewHolder.tvShowMore.getContext(), StringRes2.show_less));
            } else {
                parentViewHolder.tvShowMore.setText(ResourceUtils.getString(parentViewHolder.tvShowMore.getContext(),StringRes2.show_more));
            }
            parentViewHolder.tvShowMore.setVisibility(View.VISIBLE);
        } else {
            parentViewHolder.tvShowMore.setVisibility(View.GONE);
        }
    }
}
