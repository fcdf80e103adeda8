/*
 * Maps the phone number and its type code to their Phone Data columns; item keys such as phone.1
 * are translated separately.
 */
package jp.selrerex.common.async;

import android.provider.ContactsContract;

/**
 * TELのフィールド
 */
enum PhoneField {
    /**
     * data1
     */
    phone(ContactsContract.CommonDataKinds.Phone.DATA),
    /**
     * data2
     */
    type(ContactsContract.CommonDataKinds.Phone.TYPE);
    /**
     * フィールドの名前を取得します。
     */
    final String name;

    /**
     * フィールドの名前を設定します。
     *
     * @param name フィールドの名前
     */
    PhoneField(final String name) {
        this.name = name;
    }
}
