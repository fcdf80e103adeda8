/*
 * Discards every running and waiting card-list and address-list load from one static call.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.async.AddressLoader;
import jp.selrerex.android.ui.async.CardLoader;

/**
 * 画面から起動される非同期読み込みキューの一括操作
 */
public class TaskQueue {

	private TaskQueue() {
	}

	/**
	 * 実行中・待機中の非同期読み込み(カード一覧、アドレス一覧)をすべて破棄する
	 */
	public static void clear() {
		CardLoader.clear();
		AddressLoader.clear();
	}
}
