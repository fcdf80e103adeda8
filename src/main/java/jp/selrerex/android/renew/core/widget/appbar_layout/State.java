package jp.selrerex.android.renew.core.widget.appbar_layout;

/**
 * Position of a {@link ControllableAppBarLayout}.
 */
public enum State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
