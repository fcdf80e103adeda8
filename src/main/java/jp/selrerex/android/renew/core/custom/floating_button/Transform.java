package jp.selrerex.android.renew.core.custom.floating_button;

/**
 * What a sub action animation does: show the sub actions or hide them.
 */
public enum Transform {
    OPENING,
    CLOSING
}
