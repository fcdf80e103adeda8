/*
 * Extends MailProtocol with an announcement flag and a forward URL, each a plain getter and setter
 * pair, and adds setHtml on top of the inherited body setters.
 */
package jp.selrerex.common.data.mail;

/**
 * メール1件のデータ
 */
public class MailItem extends MailProtocol {
	private static final long serialVersionUID = 1L;

	/** お知らせサービスのメールの場合true */
	private boolean announceService;

	/** お知らせの転送先URL */
	private String forwardUrl;

	public MailItem() {
	}

	public boolean isAnnounceService() {
		return announceService;
	}

	public void setAnnounceService(boolean announceService) {
		this.announceService = announceService;
	}

	public String getForwardUrl() {
		return forwardUrl;
	}

	public void setForwardUrl(String forwardUrl) {
		this.forwardUrl = forwardUrl;
	}

	/**
	 * HTML本文を設定します
	 *
	 * @param html HTML本文
	 */
	public void setHtml(String html) {
		// Delegates to the inherited setHTMLBody, so both names store the HTML body in one place.
		setHTMLBody(html);
	}
}
