/*
 * Lists the link kinds a contact field can open; ServiceLinkHelper handles only phone and mail.
 */
package jp.selrerex.android.renew.addressbook.presentation.linkify;

public enum ServiceType {
	phone,
	mail,
	chat,
	schedule
}
