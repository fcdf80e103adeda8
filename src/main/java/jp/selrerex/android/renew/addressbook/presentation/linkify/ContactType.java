/*
 * Lists the three kinds of contact that the shared view state can hold.
 */
package jp.selrerex.android.renew.addressbook.presentation.linkify;

public enum ContactType {
	Address,
	Card,
	Global
}
