/*
 * Decides, after each layout pass, whether a reply's show-more toggle is shown and what it says.
 * It compares the measured height of the reply's content layout with a fixed maximum and picks the
 * label from the reply's expanded flag.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.repository.ChatMessage;

class ChildShowMoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReplyViewHolder childViewHolder;
    final int maxHeight;
    final ChatMessage messageReply;
    final ReplyChatAdapter adapter;

    ChildShowMoreListener(ReplyChatAdapter adapter, ReplyViewHolder childViewHolder, int maxHeight, ChatMessage messageReply) {
        this.adapter = adapter;
        this.childViewHolder = childViewHolder;
        this.maxHeight = maxHeight;
        this.messageReply = messageReply;
    }

    @Override
    public void onGlobalLayout() {
        int heightContentChiled = childViewHolder.layoutContentChild.getHeight();
        // Reaching the limit exactly counts as overflow: with maxHeight 300, a height of 300 shows
        // the toggle and 299 hides it.
        if (heightContentChiled >= maxHeight) {
            // An expanded reply offers to collapse, and a collapsed one offers to expand.
            if (messageReply.isExpandedParent()) {
                childViewHolder.tvShowMoreChild.
                        setText(ResourceUtils.getString(childViewHolder.tvShowMoreChild.getContext(), StringRes2.show_less));
            } else {
                childViewHolder.tvShowMoreChild.
                        setText(ResourceUtils.getString(childViewHolder.tvShowMoreChild.getContext(), StringRes2.show_more));
            }
            childViewHolder.tvShowMoreChild.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.tvShowMoreChild.setVisibility(View.GONE);
        }
    }
}
