package jp.selrerex.android.renew.core.view;

/**
 * A screen that opens the links of its texts.
 */
public interface LoadingView extends jp.selrerex.android.renew.core.listener.LoadingView {
}
