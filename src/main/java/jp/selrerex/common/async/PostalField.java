/*
 * Maps postal item keys to StructuredPostal columns; constant names are the item and JSON keys,
 * while type holds the fixed work code that insertUser adds and putData leaves out of exports.
 */
package jp.selrerex.common.async;

import android.provider.ContactsContract;

/**
 * 住所のフィールド
 */
enum PostalField {
    /**
     * data9
     */
    postalcode(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE),
    /**
     * data8
     */
    state(ContactsContract.CommonDataKinds.StructuredPostal.REGION),
    /**
     * data7
     */
    city(ContactsContract.CommonDataKinds.StructuredPostal.CITY),
    /**
     * data4
     */
    street(ContactsContract.CommonDataKinds.StructuredPostal.STREET),
    /**
     * data2
     */
    type(ContactsContract.CommonDataKinds.StructuredPostal.TYPE);

    /**
     * フィールドの名前を取得します。
     */
    final String name;

    /**
     * フィールドの名前を設定します。
     *
     * @param name フィールドの名前
     */
    PostalField(final String name) {
        this.name = name;
    }
}
