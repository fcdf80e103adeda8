/*
 * Lists the string keys used to pass parameters between screens, such as mail reply fields,
 * address book searches, contact and schedule fields, and bookmark data. Each constant carries its
 * own key string, and toString returns that string instead of the constant name. The static
 * strings after the constant list hold further keys that are not enum values.
 */
package jp.selrerex.android.ui.util;

public enum ParamKey {
	authKey("authKey"),
	userName("userName"),
	password("password"),
	name("name"),
	servItemAscii("servItemAscii"),
	servItemAll("servItemAll"),

	// メール返信画面に渡すためのキー
	subject("subject"),
	to("to"),
	cc("cc"),
	bcc("bcc"),
	body("body"),

	// アドレス帳用パラメータキー
	fromAddr("fromAddr"),
	toAddr("toAddr"),
	ccAddr("ccAddr"),
	allAddr("allAddr"),
	mail_address_max("mail_address_max"),

	draft_max("draft_max"),			// 下書き保持最大数

	keyword("keyword"),

	
	/////// PIM
	// 　一覧最大件数
	card_max("card_max"),

	groupName("groupName"),

	lastname("lastname"),
	lastnameKana("lastnameKana"),
	firstname("firstname"),
	firstnameKana("firstnameKana"),
	displayName("displayName"),
	company("company"),
	companyKana("companyKana"),
	department("department"),
	position("position"),
	phone1("phone1"),
	phone2("phone2"),
	phone3("phone3"),
	fax("fax"),
	postalcode("postalcode"),
	state("state"),
	city("city"),
	street("street"),
	email1("email1"),
	email2("email2"),
	email3("email3"),
	url("url"),
	about("about"),
	 imID("imID"),

	 scheduleSubject("scheduleSubject"),
	 schedulePlace("schedulePlace"),
	 scheduleMemo("scheduleMemo"),

	// 問題報告の追加引数
	svgtPageMax("svgt_page_max"),	// ページ最大数

	/**
	 * アドレス帳検索処理用引数
	 */
	address_groupName("address_groupName"),
	/**
	 * Search keys also carry a longer string than their names: addrsearch_any.toString() gives
	 * address_search_any.
	 */
	addrsearch_any("address_search_any"),
	addrsearch_name("address_search_name"),
	addrsearch_kana("address_search_kana"),
	addrsearch_department("address_search_department"),
	addrsearch_tel_prefix("address_search_tel_prefix"),
	addrsearch_tel_suffix("address_search_tel_suffix"),
	 
	// サーバ処理実行時細分化ID
	servItemNumber("servItemNumber"),
	// サーバ処理実行時パスワード
	servItemPassword("servItemPassword"),
	
	// CRMアノテーション
	crmAnnotationSubject("crm_annotation_subject"),
	crmAnnotationNoteText("crm_annotation_notetext"),

	// ブックマーク機能の追加引数
	bookmarkName("bookmark_name"),
	bookmarkUrl("bookmark_url"),

	/** mconavi内部用 **/
	inputValidation("inputValidation"),
	/** モコネビ用内設 **/
	notCheck("notCheck"),
	
	;

	/** Intent extra keys of the mail address editor and the address lists opened from mail edit. */
	public static final String listmode_key = "listmode_key";
	public static final String edit_num_key = "edit_num_key";
	public static final String caption_key = "caption_key";
	public static final String value_key = "value_key";
	public static final String type_key = "type_key";
	public static final String HEADER_TEXT_KEY = "HeaderText";
	public static final String providerNo = "providerNo";
	
	/**
	 * Key string given to the constructor, set once for each constant.
	 */
	private String mKey;
	
	private ParamKey(String key){
		mKey = key;
	}

	/**
	 * Returning mKey lets a constant stand where a string key is expected, for example in string
	 * concatenation, which calls toString.
	 */
	@Override
	public String toString(){
		return this.mKey;
	}

}
