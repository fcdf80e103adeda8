/*
 * Tracks scroll direction in the chat list while a search is active. It records the result in the
 * activity's mIsScrollingUp and mLastFirstVisibleItem and switches on the adapter's bottom loading
 * indicator. Only the idle state is handled, and onScroll is left empty.
 */
package jp.selrerex.businesschat;

import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsListView;

class ChatScrollListener  implements AbsListView.OnScrollListener{

    private ChatActivity activity;

    ChatScrollListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE, so this acts only once scrolling
        // stops.
        if (scrollState == 0) {
            Log.d("scroll", "scrolling stopped...");

            // When searchRecentText is null or empty, nothing is recorded.
            if(!TextUtils.isEmpty(activity.searchRecentText)){
                int lastFirstVisibleItem = activity.chatListView.getFirstVisiblePosition();
                // The bottom counts as reached when the last visible position equals the last
                // adapter index. With 30 items, position 29 being visible means bottom.
                if(((activity.adapter.getCount() - 1) == ( activity.chatListView.getLastVisiblePosition()))) {
                    activity.mIsScrollingUp = false;

                    Log.d("scroll", "scrolling down..., chatListView.getLastVisiblePosition(): "+activity.chatListView.getLastVisiblePosition()+", (adapter.getCount()-1):"+ (activity.adapter.getCount() - 1));
                    //Down
                    if(activity.chatListView.getLastVisiblePosition()==(activity.adapter.getCount() - 1)){
                        //reach bottom
                        activity.adapter.setLoadingAtBottom(true);
                        // Only this branch redraws the list; the scrolled-up branch sets the flag
                        // without notifying the adapter.
                        activity.adapter.notifyDataSetChanged();
                    }

                }
                else{
                    activity.mIsScrollingUp = true;
                    activity.adapter.setLoadingAtBottom(true);
                    Log.d("scroll", "scrolling up...");
                }
                // Stored for both directions, using the position read before the branch.
                activity.mLastFirstVisibleItem = lastFirstVisibleItem;
            }
        }

    }
}
