package jp.selrerex.android.renew.smartbrowser.helper;

/**
 * Display state of a badge panel: its count is loading, there is nothing to show, or there is.
 */
public enum BadgeCountState {
    STATE_LOADING,
    STATE_NO_EVENT,
    STATE_HAS_EVENTS
}
