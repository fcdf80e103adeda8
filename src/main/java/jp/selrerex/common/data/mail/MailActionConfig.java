package jp.selrerex.common.data.mail;

/**
 * メールのAPIのアクションファイル<br>
 *
 */
public interface MailActionConfig extends MailApi {
	/**
	 * メール API用のアクションファイル<br>
	 */
	public static final String ACTION_FILE = "Svgt.do";
}
