/*
 * Maps the note item key to the Note column; the constant name serves as both item key and export
 * key.
 */
package jp.selrerex.common.async;

import android.provider.ContactsContract;

/**
 * 注記のフィールド
 */
enum NoteField {
    /**
     * data1
     */
    note(ContactsContract.CommonDataKinds.Note.NOTE);

    /**
     * フィールドの名前を取得します。
     */
    final String name;

    /**
     * フィールドの名前を設定します。
     *
     * @param name フィールドの名前
     */
    NoteField(final String name) {
        this.name = name;
    }
}
