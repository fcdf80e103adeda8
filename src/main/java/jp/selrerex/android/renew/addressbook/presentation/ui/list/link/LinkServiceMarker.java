/*
 * Declares an empty marker interface with no methods.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

public interface LinkServiceMarker {
}
