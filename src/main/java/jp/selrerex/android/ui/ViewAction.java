package jp.selrerex.android.ui;

import android.view.View;

/**
 * Viewに対して何らかのアクションを行うためのインターフェース 
 *
 */
public interface ViewAction {
	/**
	 * アクションを実行する
	 * @param view 引数のView
	 * @return アクションの結果
	 */
	public boolean fire(View view);
}
