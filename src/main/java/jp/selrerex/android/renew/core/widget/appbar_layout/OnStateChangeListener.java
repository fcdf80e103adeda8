package jp.selrerex.android.renew.core.widget.appbar_layout;

/**
 * Told when the app bar becomes fully expanded, fully collapsed or moves between the two.
 */
public interface OnStateChangeListener {
    void onStateChange(State state);
}
