/*
 * Callback that receives a panel's new state.
 */
package jp.selrerex.android.renew.presentation.widget;

public interface OnStateChangeListener {
    void onStateChange(PanelState state);
}
