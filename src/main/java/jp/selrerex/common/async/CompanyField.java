/*
 * Maps each organization item key to its Organization Data column: the constant name is the key
 * used in items and in exported JSON, and name is the column that insertUser writes and
 * getContacts reads.
 */
package jp.selrerex.common.async;

import android.provider.ContactsContract;

/**
 * 会社のフィールド
 */
enum CompanyField {
    /**
     * data1
     */
    company(ContactsContract.CommonDataKinds.Organization.DATA),

    /**
     * data8
     */
    companyKana(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME),

    /**
     * data5
     */
    department(ContactsContract.CommonDataKinds.Organization.DEPARTMENT),

    /**
     * data4
     */
    position(ContactsContract.CommonDataKinds.Organization.TITLE),

    /**
     * data2
     */
    type(ContactsContract.CommonDataKinds.Organization.TYPE);
    /**
     * フィールドの名前を取得します。
     */
    final String name;

    /**
     * フィールドの名前を設定します。
     *
     * @param name フィールドの名前
     */
    CompanyField(final String name) {
        // Set once per constant; withValue and getColumnIndex use it exactly as given.
        this.name = name;
    }
}
