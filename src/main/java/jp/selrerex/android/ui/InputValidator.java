package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;

/**
 * ダイアログで入力された値が有効か否かを判定するクラスのインタフェースです
 */
interface InputValidator extends Serializable {

	/**
	 * 入力された値が有効か否かを判定します
	 * 
	 * @param enteredText 入力された値
	 * @param context コンテキスト
	 * 
	 * @return 値が有効な場合{@code true}、そうでない場合{@code false}
	 */
	public boolean isValid(String enteredText, Context context);

	/**
	 * ダイアログで入力された値が有効でない場合に表示するメッセージを取得します
	 * 
	 * @return ダイアログで入力された値が有効でない場合に表示するメッセージ
	 */
	public String getInvalidMessage();

}
