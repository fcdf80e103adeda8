package jp.selrerex.common.data;

import java.io.Serializable;

import jp.selrerex.common.util.TypeLookup;

/**
 * イベントデータクラス
 */
public class Event2 implements Serializable{

    /**
     * This is the same -1 the parser stores when providerNo is absent. A new instance still holds
     * 0 until setProviderNo is called, so the -1 in the field comment must be set explicitly.
     */
    public static final int UNDEFINED_PROVIDER_NO = -1;

	private static final long serialVersionUID = 1L;

	/** メールイベント情報 */
	private EventMailItem mEventMailItem = null;

	/** メニューID */
	private FolderType mMenuId;

	/**
	 * プロバイダ番号
	 * <p>
	 * 特に指定しなければ-1とすること
	 */
	private int mProviderNo;

	/** イベントタイプ */
	private String mType;

	/** 表示するURL */
	private String mUrl;

	/**
	 * メールイベント情報を取得します
	 * @return メールイベント情報
	 */
	public EventMailItem getEventMailItem() {
		return mEventMailItem;
	}

	/**
	 * メニューIDを取得します
	 * @return メニューID
	 */
	public FolderType getMenuId() {
		return mMenuId;
	}

	/**
	 * プロバイダ番号を取得します
	 * @return プロバイダ番号
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * イベントタイプを取得します
	 * @return イベントタイプ
	 */
	public String getType() {
		return mType;
	}

	/**
	 * 表示するURLを取得します
	 * @return 表示するURL
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * メールイベント情報を設定します
	 * @param mailItem メールイベント情報
	 */
	public void setEventMailItem(EventMailItem mailItem) {
		mEventMailItem  = mailItem;
	}

	/**
	 * メニューIDを設定します
	 * @param menuId メニューID
	 */
	public void setMenuId(String menuId) {
		// Only the FolderType resolved by TypeLookup is kept; the raw menuID string is dropped.
		mMenuId = TypeLookup.getFolderType(menuId);
	}

	/**
	 * プロバイダ番号を設定します
	 * @param providerNo プロバイダ番号
	 */
	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}

	/**
	 * イベントタイプを設定します
	 * @param type イベントタイプ
	 */
	public void setType(String type) {
		mType = type;
	}

	/**
	 * 表示するURLを設定します
	 * @param url 表示するURL
	 */
	public void setUrl(String url) {
		mUrl = url;
	}

}
