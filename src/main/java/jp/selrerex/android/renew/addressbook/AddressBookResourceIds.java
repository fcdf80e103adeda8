/*
 * Declares an empty final class with no fields or methods, only the implicit public constructor.
 */
package jp.selrerex.android.renew.addressbook;

public final class AddressBookResourceIds {
}
