/*
 * Carries the service account list returned by the user preference API, alongside the common
 * response fields. Accounts are appended one at a time while the reply is parsed, and callers read
 * them back as a read-only view.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * 
 * ユーザプリファレンスAPIレスポンスデータ.<br>
 * サービスアカウントリスト<br>
 *
 */
public class AccountListResponse extends ApiResponse implements Serializable {
		
	private static final long serialVersionUID = 1L;
	
	/** サービスアカウントリスト */
	private List<ServiceAccount> mAccountList;
	
	/**
	 * コンストラクタ.
	 */
	public AccountListResponse() {
		mAccountList = new Vector<ServiceAccount>();
	}
	
	/**
	 * サービスアカウントシードデータを追加する.<br>
	 * @param account サービスアカウントシードデータ
	 */
	public void addServiceAccount(ServiceAccount account) {
		mAccountList.add(account);
	}
	
	/**
	 * サービスアカウントリストを取得する.<br>
	 * @return サービスアカウントリスト
	 */
	public List<ServiceAccount> getServiceAccountList() {
		int length = mAccountList.size();
		if (length == 0) {
			// An empty list is reported as null rather than as an empty list, so callers must
			// check for null before iterating.
			return null;
		}
		return Collections.unmodifiableList(mAccountList);
	}
}
