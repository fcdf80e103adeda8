/*
 * Parameters for a request about one mail or one attachment page: provider, folder, menu, mail
 * type, message id, file number and page number, with the session id held by ApiRequest. The menu
 * and mail-type enums are turned into strings in the constructor. Their getters turn the UNKNOWN
 * value into an empty string, so that parameter can be sent empty. The *_KEY constants name the
 * request parameters.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

/**
 * メールリクエストをあらわすクラスです。
 *
 */
public class MailRequest extends ApiRequest {
	
	private int mProviderNo;
	private String mFolderId;
	private String mMenuId;
	/**
	 * There is no setter for this field, so getGzip always returns ".svgz".
	 */
	private String mGzip = ".svgz";
	private String mMailType;
	private String mMessageId;
	private int mFileNo;
	private int mPageNo;
	
	public static final String PROVIDER_NO_KEY	= "providerNo";
	public static final String FOLDER_ID_KEY 	= "folderID";
	public static final String MENU_ID_KEY 		= "menuID";
	public static final String GZIP_KEY 		= "gzip";
	public static final String MESSAGE_ID_KEY	= "messageID";
	public static final String MAIL_TYPE_KEY	= "mailType";
	public static final String FILE_NO_KEY		= "fileNo";
	public static final String PAGE_NO_KEY		= "pageNo";
	public static final int UNDEFINED_PAGE_NO = -1;
	public static final int UNDEFINED_FILE_NO = -1;

	
	public MailRequest(String sessionId,
					   int 		providerNo,
					   String 	folderId,
					   FolderType menuType,
					   MailType	mailType,
					   String 	messageId,
					   int	    fileNo) {
		// This shorter form sets pageNo to 1, not to UNDEFINED_PAGE_NO.
		this(sessionId,providerNo,folderId,menuType,mailType,messageId,fileNo,1);
	}
	/**
	 * mailへのリクエストをあらわすクラスです。
	 * 
	 * @param sessionId セッションID
	 * @param providerNo プロバイダNo
	 * @param folderId  フォルダID
	 * @param menuId    メニューID
	 * @param mailType	メールタイプ
	 * @param messageId メッセージID
	 * @param fileNo	ファイルNo
	 * @param pageNo	ページNo
	 */
	public MailRequest(String sessionId,
					   int 		providerNo,
					   String 	folderId,
					   FolderType menuId,
					   MailType	mailType,
					   String 	messageId,
					   int	    fileNo,
					   int 		pageNo) {
		super(sessionId);
		this.mProviderNo 	= providerNo;
		this.mFolderId 		= folderId;
		// menuId and mailType must not be null, because calling toString here would throw a
		// NullPointerException.
		this.mMenuId 		= menuId.toString();
		this.mMailType		= mailType.toString();
		this.mMessageId		= messageId;
		this.mFileNo		= fileNo;
		this.mPageNo		= pageNo;
	}
	public int getFileNo() {
		return mFileNo;
	}
	public String getFolderId() {
		return mFolderId;
	}
	public String getGzip() {
		return mGzip;
	}
	public String getMailType() {
		// For example, MailType.UNKNOWN gives "", and any other type is returned as its stored
		// text.
		if (mMailType.equals(MailType.UNKNOWN.toString())) {
			return "";	//mailTypeの省略可に対応
		}
		return mMailType;
	}
	public String getMenuId() {
		if (mMenuId.equals(FolderType.UNKNOWN.toString())) {
			return "";
		}
		return mMenuId;
	}
	public String getMessageId() {
		return mMessageId;
	}
	public int getPageNo() {
		return mPageNo;
	}
	public int getProviderNo() {
		return mProviderNo;
	}
}
