package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

/**
 * Attachment request that adds an extraction password for zip attachments. Every other field comes
 * from the AttachRequest constructor.
 */
public class ZipAttachRequest extends AttachRequest{

	/**
	 * Parameter key under which the password is sent.
	 */
	public static final String PASSWORD = "password";
	
	/** 解凍パスワード　*/
	private String mPassword;
	
	/**
	 * コンストラクタ
	 * @param aId ＩＤ
	 * @param aProviderNo プロバイダ番号
	 * @param aMessageID メッセージＩＤ
	 * @param aFolderID フォルダ種類
	 * @param aMailType　 メール種別
	 * @param aFolderType フォルダ情報
	 * @param aSeqNos シーケンス番号
	 */
	public ZipAttachRequest(String aId, int aProviderNo, String aMessageID, FolderType aFolderID, MailType aMailType, String aFolderType, List<Integer> aSeqNos) {
		// The password is not taken here. It stays null until setPassword is called.
		super(aId, aProviderNo, aMessageID, aFolderID, aMailType, aFolderType, aSeqNos);
	}

	/*
	 * 解凍パスワードを取得する。
	 */
	public String getPassword() {
		// Null if setPassword was never called.
		return mPassword;
	}

	/*
	 * 解凍パスワードを設定する。
	 */
	public void setPassword(String mPassword) {
		this.mPassword = mPassword;
	}
}
