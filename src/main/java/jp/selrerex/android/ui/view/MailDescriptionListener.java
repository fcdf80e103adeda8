/*
 * Single-method callback handed a label, an InputControl, an index and a boolean flag.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.form.InputControl;

/**
 * メールアドレスが押された時に処理します。
 */
public interface MailDescriptionListener {
	void onClick(String label, InputControl inp, int index, boolean flag);
}
