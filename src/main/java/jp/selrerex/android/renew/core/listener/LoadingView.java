package jp.selrerex.android.renew.core.listener;

/**
 * Receives the link tapped in a text made clickable.
 */
public interface LoadingView {
    void onClickAbleLink(String url);
}
