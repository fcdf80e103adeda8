/*
 * Maps the website address and its type code to Website columns; only homepage rows are written
 * and exported.
 */
package jp.selrerex.common.async;

import android.provider.ContactsContract;

/**
 * URLのフィールド
 */
enum UrlField {
    /**
     * data1
     */
    url(ContactsContract.CommonDataKinds.Website.URL),
    /**
     * data2
     */
    type(ContactsContract.CommonDataKinds.Website.TYPE);

    /**
     * フィールドの名前を取得します。
     */
    final String name;

    /**
     * フィールドの名前を設定します。
     *
     * @param name フィールドの名前
     */
    UrlField(final String name) {
        this.name = name;
    }
}
