package jp.selrerex.common.data.mss;

/**
 * 住所録(MSS)の検索種別
 */
public enum AddressSearchMode {
	/** すべて */
	ANY,
	/** 氏名 */
	NAME,
	/** カナ */
	KANA,
	/** 部署 */
	DEPARTMENT,
	/** 電話番号(前方一致) */
	TEL_PREFIX,
	/** 電話番号(後方一致) */
	TEL_SUFFIX;
}
