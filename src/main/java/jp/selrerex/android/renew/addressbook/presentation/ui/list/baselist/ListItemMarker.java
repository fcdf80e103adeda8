package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

/**
 * Marker interface for items in list.
 */

public interface ListItemMarker {
}
