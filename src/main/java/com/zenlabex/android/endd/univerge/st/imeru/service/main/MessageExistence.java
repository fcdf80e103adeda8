package com.zenlabex.android.endd.univerge.st.imeru.service.main;

/**
 * メッセージ存在確認用戻り値クラス
 */
public class MessageExistence {

	/**
	 * メッセージあり
	 */
	public static int MESSAGE_EXISTS = 1;

	/**
	 * メッセージなし
	 */
	public static int MESSAGE_NOT_EXISTS = 0;

}
