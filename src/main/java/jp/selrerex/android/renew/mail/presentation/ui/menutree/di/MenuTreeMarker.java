package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

/**
 * Empty marker type with no members and no behaviour of its own.
 */
public interface MenuTreeMarker {
}
