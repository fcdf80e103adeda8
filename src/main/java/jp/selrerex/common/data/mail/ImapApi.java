/*
 * Adds only the "Imap.do" action file name to the MailApi contract.
 */
package jp.selrerex.common.data.mail;

/**
 * Imapライブラリへのアクセスを行うインターフェイス
 */
public interface ImapApi extends MailApi {
	public static final String ACTION_FILE = "Imap.do";
}
