/*
 * Response to a service password update; it adds no fields, so only the common ApiResponse data is
 * carried.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * 
 * ユーザプリファレンスAPIレスポンスデータ.<br>
 * サービスパスワードの更新<br>
 *
 */
public class PasswordResponse extends ApiResponse implements Serializable {
		
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ.
	 */
	public PasswordResponse() {
	}
}
