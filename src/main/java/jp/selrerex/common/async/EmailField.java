/*
 * Maps the email address and its type code to their Email Data columns; insertUser writes both and
 * getContacts reads them by name.
 */
package jp.selrerex.common.async;

import android.provider.ContactsContract;

/**
 * E-Mailのフィールド
 */
enum EmailField {
    /**
     * data1
     */
    email(ContactsContract.CommonDataKinds.Email.DATA),
    /**
     * data2
     */
    type(ContactsContract.CommonDataKinds.Email.TYPE);
    /**
     * フィールドの名前を取得します。
     */
    final String name;

    /**
     * フィールドの名前を設定します。
     *
     * @param name フィールドの名前
     */
    EmailField(final String name) {
        this.name = name;
    }
}
