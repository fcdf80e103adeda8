package jp.selrerex.businesschat.views.pulltorefresh;

/**
 * Directions in which a list can be pulled to refresh.
 */
public enum PullToRefreshMode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
