/*
 * Empty class with no fields, constructors of its own or methods, so it holds no state and shares
 * none.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree.di;

public class AddressTreeHolder {
}
