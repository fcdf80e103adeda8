package jp.selrerex.businesschat.views.pulltorefresh;

/**
 * Told when a list is pulled down from its start or up from its end.
 */
public interface OnRefreshListener {
    void onPullDownToRefresh(PullToRefreshBase refreshView);

    void onPullUpToRefresh(PullToRefreshBase refreshView);
}
