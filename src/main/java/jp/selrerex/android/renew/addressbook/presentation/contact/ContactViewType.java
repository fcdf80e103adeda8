package jp.selrerex.android.renew.addressbook.presentation.contact;

/**
 * Section kind carried by ContactSection and CardSection.
 */
public enum ContactViewType {
	//名前
	Name,
	//グループ
	Group,
	//電話
	Phone,
	//メール
	Mail,
	//会社
	Company,
	//所在地
	Location,
	//備考
	About,
	//その他
	Other
}
