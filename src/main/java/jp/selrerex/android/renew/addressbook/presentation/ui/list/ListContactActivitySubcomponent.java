/*
 * An empty interface with no methods that only names a type.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

public interface ListContactActivitySubcomponent {
}
