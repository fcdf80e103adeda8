/*
 * Single-method callback handed the MemoControl it concerns.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.form.MemoControl;

public interface MemoClickListener {
	public void onClick(MemoControl ctrl);
}
