package jp.selrerex.businesschat.views.pulltorefresh;

/**
 * A view that can be pulled to refresh.
 */
public interface PullToRefreshBase {
    void setMode(PullToRefreshMode mode);

    /**
     * Hides the refreshing indicator once the refresh is done.
     */
    void onRefreshComplete();
}
