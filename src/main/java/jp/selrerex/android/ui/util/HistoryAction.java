package jp.selrerex.android.ui.util;

import android.view.View;

import jp.selrerex.android.data.file.CallHistoryItem;

/**
 * 通話履歴に対する処理です.<br>
 *
 */
public interface HistoryAction {
	/**
	 * 通話履歴に対する処理を実行します.<br>
	 * @param v クリックされたview
	 * @param history コールヒストリー
	 */
	void invoke(View v, CallHistoryItem history);
}
