/*
 * Maps each name item key to its StructuredName column: the constant name is the item and JSON
 * key, e.g. lastname, and name is the column that insertUser writes and getContacts reads back.
 */
package jp.selrerex.common.async;

import android.provider.ContactsContract;

/**
 * 名前のフィールド
 */
enum NameField {
    /**
     * data1
     */
    displayname(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME),

    /**
     * data3
     */
    lastname(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME),

    /**
     * data2
     */
    firstname(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME),

    /**
     * data9
     */
    lastnameKana(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME),

    /**
     * data7
     */
    firstnameKana(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME);

    /**
     * フィールドの名前を取得します。
     */
    final String name;

    /**
     * フィールドの名前を設定します。
     *
     * @param name フィールドの名前
     */
    NameField(final String name) {
        this.name = name;
    }
}
