package jp.selrerex.common.data.preference;

import java.util.Enumeration;
import java.util.Hashtable;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.util.StringUtils;

/**
 *
 * サービスアカウントリクエストデータ<br>
 * 
 *
 */

public class AccountRequest extends ApiRequest {
	/** サービス種別キー */
	public static final String PROVIDER_NO_KEY = "providerNo";
	/** アカウント名キー */
	public static final String NAME_KEY = "name";
	/** 新着通知キー */
	public static final String NEW_CHECK_KEY = "newArrival";
	
	/** サービス種別 */
	private int mProviderNo;
	/** アカウント名 */
	private String mName;
	/** 新着通知 */
	private boolean mNewCheck;
	
	/** プロパティセット */
	private Hashtable<String, String> mPropCollection = new Hashtable<String, String>();
	
	/**
	 * コンストラクタ.<br>
	 * @param session セッションID
	 */
	public AccountRequest(String session) {
		// Only the session is set; name stays null, providerNo 0 and the new-arrival flag false.
		super(session);
	}
	/**
	 * コンストラクタ.<br>
	 * @param session セッションID
	 * @param name アカウント名
	 * @param providerNo サービス種別
	 * @param newCheck 新着確認(true:新着あり)
	 */
	public AccountRequest(String session, String name, int providerNo, boolean newCheck) {
		super(session);
		
		mName = name;
		mProviderNo = providerNo;
		mNewCheck = newCheck;
	}
	
	/**
	 * アカウント名を取得する.<br>
	 * @return アカウント名
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * プロパティの値を取得する.<br>
	 * @param id プロパティ(PropertyItem)のID
	 * @return プロパティの値
	 */
	public String getPropertyData(int id) {
		// Int ids and string keys share one table, so id 5 and key "5" address the same entry.
		return getPropertyData(Integer.toString(id));
	}
	
	/**
	 * プロパティの値を取得する.<br>
	 * @param key プロパティ(PropertyItem)のKEY
	 * @return プロパティの値
	 */
	public String getPropertyData(String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		
		String value = null;

		if(mPropCollection == null){
			return value;
		}

		value = mPropCollection.get(key);
		return value;
	}
	
	/**
	 * サービス種別を取得する.<br>
	 * @return サービス種別
	 */
	public int getProviderNo() {
		return mProviderNo;
	}
	
	/**
	 * 新着確認(true:新着あり)を取得する.<br>
	 * @return 新着確認(true:新着あり)
	 */
	public boolean isNewCheck() {
		return mNewCheck;
	}
	
	/**
	 * プロパティのKEYを取得する.<br>
	 * @return Enumeration プロパティのKEYを含むEnumeration型集合。
	 */
	public Enumeration<String> keys() {
		// saveAccount sends one parameter for each key returned here.
		return mPropCollection.keys();
	}
	
	/**
	 * アカウント名をプロパティにセットする.<br>
	 * @param value アカウント名
	 */
	public void setName(String value) {
		mName = value;
	}
	
	/**
	 * プロパティの値を更新する.<br>
	 * @param id プロパティ(PropertyItem)のID
	 * @param value プロパティの値
	 */
	public void setPropertyData(int id, String value) {
		setPropertyData(Integer.toString(id), value);
	}
	
	/**
	 * プロパティの値を更新する.<br>
	 * @param key プロパティ(PropertyItem)のKEY
	 * @param value プロパティの値
	 */
	public void setPropertyData(String key, String value) {
		// Empty or null keys are ignored. A null value is stored as "" because Hashtable rejects
		// null values.
		if (StringUtils.isEmpty(key)) {
			return;
		}
		
		String prop = (value == null) ? "" : value;
		mPropCollection.put(key, prop);
	}
}
