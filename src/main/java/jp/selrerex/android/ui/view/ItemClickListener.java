package jp.selrerex.android.ui.view;

import android.view.View;

/**
 * Adapterの要素をクリックした時のイベントリスナーです。
 *
 */
public interface ItemClickListener {
	/**
	 * アイテムがクリックされた時に実行されます。
	 * @param view クリックされたView
	 * @param position クリックされたアイテムのインデックス
	 */
	public void onItemClick(View view, int position);
}
