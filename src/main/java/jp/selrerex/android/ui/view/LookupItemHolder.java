/*
 * Caches the check image, text and delete button of one inflated lookup row, so the adapter can
 * rebind recycled rows without searching the view tree again. At construction it reads the
 * adapter's mode once: the check image is shown in both selection modes and removed from the
 * layout in display mode.
 */
package jp.selrerex.android.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.common.data.form.CrmRecord;

public class LookupItemHolder {

	final LookupListAdapter adapter;

	private ImageView checkView;
	private TextView textView;
	private Button button;

	public LookupItemHolder(final LookupListAdapter adapter, CrmRecord entity, ViewGroup view) {
		this.adapter = adapter;

		checkView = (ImageView) view.findViewById(IdRes.LookupItem_CheckBox);
		textView = (TextView) view.findViewById(IdRes.LookupItem_Content);
		button = (Button) view.findViewById(IdRes.LookupItem_DeleteBtn);

		switch (adapter.mMode) {
		case MODE_SELECT_MULTIPLE:
		case MODE_SELECT_SINGLE:
			// 選択ボタンの表示
			checkView.setVisibility(View.VISIBLE);
			break;
		case MODE_DISPLAY:
			// 選択ボタンの非表示
			checkView.setVisibility(View.GONE);
			break;
		}
	}

	public ImageView getCheckView() {
		return checkView;
	}

	public Button getDeleteButton() {
		return button;
	}

	public TextView getTextView() {
		return textView;
	}

}
