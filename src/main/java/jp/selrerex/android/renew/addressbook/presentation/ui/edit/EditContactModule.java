/*
 * An empty interface with no methods or constants.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

public interface EditContactModule {
}
