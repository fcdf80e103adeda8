package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ApiRequest;

/**
 * @description メール送信リクエストクラス。
 */
public class SendMailRequest extends ApiRequest {

	/**
	 * Same text as MailApi.TIMEZONE but a separate constant. No code here reads it; the value to
	 * send is mTimeZone.
	 */
	public static final String TIMEZONE = "timeZone";
	/** 添付ファイル有無パラメータ項目：「attachmentExists」 */
	public static final String ATTACHMENT_EXISTS = "attachmentExists";
	/** 送信ファイルデータパラメータ項目：「attachmentData」 */
	public static final String ATTACHMENT_FILE_DATA = "attachmentData";
	/** 送信ファイル名パラメータ項目：「attachmentFileName」 */
	public static final String ATTACHMENT_FILE_NAME = "attachmentFileName";
	/** 送信ファイルサイズパラメータ項目：「attachmentFileSize」 */
	public static final String ATTACHMENT_FILE_SIZE = "attachmentFileSize";
	/** BCCパラメータ項目：「bcc」 */
	public static final String BCC_KEY = "bcc";
	/** 本文パラメータ項目：「body」 */
	public static final String BODY_KEY = "body";
	/** CCパラメータ項目：「cc」 */
	public static final String CC_KEY = "cc";
	/** フォルダ指定パラメータ項目：「folderID」 */
	public static final String FOLDER_ID_KEY = "folderID";
	/** 転送要求パラメータ項目：「forward」 */
	public static final String FORWARD_KEY = "forward";
	/** 送信元プロバイダパラメータ項目：「fromProviderNo」 */
	public static final String FROM_PROVIDER_NO_KEY = "fromProviderNo";
	/** メール種別パラメータ項目：「mailType」 */
	public static final String MAIL_TYPE_KEY = "mailType";
	/** ミーティングリクエストIDパラメータ項目：「meetingRequestID」 */
	public static final String MEETING_REQUEST_ID_KEY = "meetingRequestID";
	/** ミーティングレスポンスタイプパラメータ項目：「meetingResponseType」 */
	public static final String MEETING_RESPONSE_TYPE_KEY = "meetingResponseType";
	/** メニューIDパラメータ項目：「menuID」 */
	public static final String MENU_ID_KEY = "menuID";
	/** メッセージIDパラメータ項目：「messageID」 */
	public static final String MESSAGE_ID_KEY = "messageID";
	/** メール一覧要求パラメータ項目：「needMailList」 */
	public static final String NEED_MAILLIST_KEY = "needMailList";
	/** 自分自身のbccパラメータ項目：「ownBcc」 */
	public static final String OWN_BCC_KEY = "ownBcc";
	/** ページ番号パラメータ項目：「pageNo」 */
	public static final String PAGE_NO_KEY = "pageNo";
	/** メール誤送信対策用識別要求パラメータ項目：「preventMistransmissionSeq」 */
	public static final String PREVENT_MISTRANSMISSION_SEQ_KEY = "preventMistransmissionSeq";
	/** プロバイダＮｏパラメータ項目：「providerNo」 */
	public static final String PROVIDER_NO_KEY = "providerNo";
	/** 返信要求パラメータ項目：「reply」 */
	public static final String REPLY_KEY = "reply";
	/** 全員に返信パラメータ項目：「replyToAll」 */
	public static final String REPLY_TO_ALL_KEY = "replyToAll";
	/** 開封通知要求パラメータ項目：「requestingReadReceipt」 */
	public static final String REQUESTING_READ_RECEIPT_KEY = "requestingReadReceipt";
	/** メール形式パラメータ項目：「format」 */
	public static final String REQUIRED_MAIL_FORMAT_KEY = "format";
	/** シーケンス番号パラメータ項目：「seqNo」 */
	public static final String SEQ_NO_KEY = "seqNo";
	/** 送信元メッセージIDパラメータ項目：「srcMessageID」 */
	public static final String SRCMESSAGE_ID_KEY = "srcMessageID";
	/** 送信元フォルダIDパラメータ項目：「srcFolderID」 */
	public static final String SRC_FOLDER_ID_KEY = "srcFolderID";
	/** 件名パラメータ項目：「subject」 */
	public static final String SUBJECT_KEY = "subject";
	/** 宛先パラメータ項目：「to」 */
	public static final String TO_KEY = "to";
	/**
	 * Header-style key, unlike the other parameter keys. Its value below lists two formats
	 * separated by a comma with no space.
	 */
	public static final String X_ACCEPT_MAIL_FORMAT_KEY = "X-Accept-MailFormat";
	public static final String X_ACCEPT_MAIL_FORMAT_VALUE = "text,html";
	/** 保存済み宛先使用パラメータ項目：「useStoredRecipients」 */
	public static final String USE_STORED_RECIPIENTS = "useStoredRecipients";
	
	/** メール種別 */
	private String mMailType;

	/** 添付ファイル有無 */
	private boolean mAttachExists = false;
	
	/** ファイル添付リスト */
	private List<UploadAttach> mAttachList;
	
	/** ＢＣＣアドレス */
	private List<String> mBccAddrList;
	
	// 本文
	private String mBody;
	
	/** ＣＣアドレス */
	private List<String> mCcAddrList;
	
	/** ミーティングリクエストに対する返信種別 */
	private String mMeetingResponseType;
	
	/** メニューID（フォルダ種類） */
	private String mMenuId;
	
	/** メッセージ一覧のページNo */
	private int mPageNo;
	
	/** プロバイダ番号 */
	private int mProviderNo;
	
	/** 件名 */
	private String mSubject;
	
	/** TOアドレス */
	private List<String> mToAddrList;
	
	/** 自分自身のbccを設定しているか */
	private boolean mOwnBcc = false;
	
	/** 
     * メール一覧の更新要求 true：要求 false：要求しない
     */
	private boolean mNeedMailList = false;
	
	/** 下書きの一覧表示要求 */
	private boolean mDraftList = true;
	
	/** メール誤送信対策用識別 */
	private String mPreventMistransmissionSeq;
	
	/** メッセージID */
	private String mMessageId;
	
	/** 返信フラグ */
	private boolean mReply;
	
	/** 全員に返信フラグ */
	private boolean mReplyToAll;
	
	/** 転送フラグ */
	private boolean mForward;
	
	/** 元フォルダID */
	private String mSrcFolderId;
	
	/** 元MessageID */
	private String mSrcMessageId;
	
	/** 送信元プロバイダ */
	private int mFromProviderNo;
	
	/** フォルダID */
	private String mFolderId;
	
	/** シーケンス番号 */
	private int mSeqNo;
	
	/** ミーティングリクエストID */
	private String mMeetingRequestId;
	
	/**
	 * Unlike the other fields this has no m prefix. Both flags here start false and are set only
	 * through their setters.
	 */
	private boolean requestingReadReceipt;
	private boolean useStoredRecipients;
	
	/**
	 * No constructor sets this. It stays null until setmTimeZone is called.
	 */
	private String mTimeZone = null;

	/**
	 * コンストラクタです。
	 * @param anId IDを設定します。
	 * @param aFromProviderNo プロバイダ番号を設定します。
	 * @param aSubject 件名を設定します。
	 * @param aBody 本文を設定します。
	 * @param aToAddrList Toアドレスリストを設定します。
	 * @param aCcAddrList ｃｃアドレスリストを設定します。
	 * @param aBccAddrList ｂｃｃアドレスリストを設定します。
	 * @param aSeqNo シーケンス番号を設定します。
	 */
	public SendMailRequest(String anId, int aFromProviderNo, String aSubject, String aBody, List<String> aToAddrList, List<String> aCcAddrList, List<String> aBccAddrList, int aSeqNo) {
		// Same as the nine-argument form with aOwnBcc false.
		this(anId, aFromProviderNo, aSubject, aBody, aToAddrList, aCcAddrList, aBccAddrList, false, aSeqNo);
	}
	
	/**
	 * コンストラクタです。
	 * @param anId IDを設定します。
	 * @param aFromProviderNo プロバイダ番号を設定します。
	 * @param aSubject 件名を設定します。
	 * @param aBody 本文を設定します。
	 * @param aToAddrList Toアドレスリストを設定します。
	 * @param aCcAddrList ｃｃアドレスリストを設定します。
	 * @param aBccAddrList ｂｃｃアドレスリストを設定します。
	 * @param aSeqNo シーケンス番号を設定します。
	 * @param aOwnBcc 自分自身のbccを設定します。
	 */
	public SendMailRequest(String anId, int aFromProviderNo, String aSubject, String aBody, List<String> aToAddrList, List<String> aCcAddrList, List<String> aBccAddrList, boolean aOwnBcc, int aSeqNo) {
		// Meeting request ID, meeting response type and folder ID are left null.
		this(anId, aFromProviderNo, aSubject, aBody, aToAddrList, aCcAddrList, aBccAddrList, aOwnBcc, aSeqNo, null, null, null);
	}
	
	/**
	 * コンストラクタです。フィールドの情報を設定します。
	 * @param anId IDを設定します。
	 * @param aProviderNo プロバイダ番号を設定します。
	 * @param aSubject 件名を設定します。
	 * @param aBody 本文を設定します。
	 * @param aToAddrList Toアドレスリストを設定します。
	 * @param aCcAddrList ｃｃアドレスリストを設定します。
	 * @param aBccAddrList ｂｃｃアドレスリストを設定します。
	 * @param aSeqNo シーケンス番号を設定します。
	 * @param aOwnBcc 自分自身のbccを設定します。
	 * @param aMeetingRequestId ミーティングリクエストIDを設定します。
	 * @param aMeetingResponseType ミーティングレスポンスタイプを設定します。
	 * @param aFolerId フォルダIDを設定します。
	 */
	public SendMailRequest(String anId, int aProviderNo, String aSubject, String aBody,
			List<String> aToAddrList, List<String> aCcAddrList, List<String> aBccAddrList, boolean aOwnBcc, int aSeqNo,
			String aMeetingRequestId, String aMeetingResponseType, String aFolerId) {
		// The provider number goes to mProviderNo only, even when a caller passes a from-provider
		// number. mFromProviderNo stays 0 until setFromProviderNo is called. mMailType and mMenuId
		// stay null, and mDraftList starts true.
		super(anId);
		
		mProviderNo = aProviderNo;
		mSubject = aSubject;
		mBody = aBody;
		// The lists are assigned, not copied. Later changes to the caller's lists show through the
		// getters, and null lists stay null.
		mToAddrList = aToAddrList;
		mCcAddrList = aCcAddrList;
		mBccAddrList = aBccAddrList;
		mOwnBcc = aOwnBcc;
		mSeqNo = aSeqNo;
		mMeetingRequestId = aMeetingRequestId;
		mMeetingResponseType = aMeetingResponseType;
		mFolderId = aFolerId;
	}
	/**
	 * 添付ファイル存在有無（Trueなら添付ファイルが存在する）を取得します。
	 * @return　有（true：有）
	 */
	public boolean getAttachExists() {
		return mAttachExists;
	}
	
	/**
	 * 添付リストを取得します。
	 * @return　添付リスト
	 */
	public List<UploadAttach> getAttachList() {
		return mAttachList;
	}
	
	/**
	 * BCCアドレスを取得します。
	 * @return　BCCアドレス
	 */
	public List<String> getBccAddrList() {
		return mBccAddrList;
	}
	
	/**
	 * 本文を取得します。
	 * @return　本文
	 */
	public String getBody() {
		// A null body reads as "", so callers never get null here. setBody(null) is allowed.
		if(mBody == null) {
			return "";
		} else {
			return mBody;
		}
	}
	
	/**
	 * CCアドレスを取得します。
	 * @return　CCアドレス
	 */
	public List<String> getCcAddrList() {
		return mCcAddrList;
	}
	
	
	/**
	 * フォルダIDを取得します。
	 * @return　フォルダID
	 */
	public String getFolderId() {
		return mFolderId;
	}
	
	/**
	 * 送信元プロバイダを取得します。
	 * @return　送信元プロバイダ
	 */
	public int getFromProviderNo() {
		return mFromProviderNo;
	}
	
	/**
	 * メッセージ種別を取得します。
	 * @return　メッセージ種別
	 */
	public String getMailType() {
		// A null mail type is returned as null, as getMenuId does. MailType.UNKNOWN reads as "";
		// any other type reads as its toString text.
		if(mMailType != null && mMailType.equals(MailType.UNKNOWN.toString())) {
			return "";
		} else {
			return mMailType;
		}
	}
	
	/**
	 * ミーティングリクエストIDを取得します。
	 * @return　ミーティングリクエストID
	 */
	public String getMeetingRequestId() {
		return mMeetingRequestId;
	}
	
	/**
	 * ミーティングレスポンスタイプを取得します。
	 * @return　ミーティングレスポンスタイプ
	 */
	public String getMeetingResponseType() {
		return mMeetingResponseType;
	}
	
	/**
	 * メニューIDを取得します。
	 * @return　メニューID
	 */
	public String getMenuId() {
		// A null menu ID is returned as null, not "". Only FolderType.UNKNOWN maps to "".
		if(mMenuId != null && mMenuId.equals(FolderType.UNKNOWN.toString())){
			return "";
		} else {
			return mMenuId;
		}
	}
	
	/**
	 * メッセージIDを取得します。
	 * @return　メッセージID
	 */
	public String getMessageId() {
		return mMessageId;
	}
	
	/**
	 * ページＮｏを取得します。
	 * @return　ページＮｏ
	 */
	public int getPageNo() {
		return mPageNo;
	}
	
	/**
	 * メール誤送信対策用識別を取得します。
	 * @return　メール誤送信対策用識別
	 */
	public String getPreventMistransmissionSeq() {
		return mPreventMistransmissionSeq;
	}
	
	/**
	 * プロバイダ番号を取得します。
	 * @return　プロバイダ番号
	 */
	public int getProviderNo() {
		return mProviderNo;
	}
	
	/**
	 * 開封通知を要求するか否かを取得します。true：開封通知あり、false：なし
	 * @return　開封通知の要求
	 */
	public boolean getRequestingReadReceipt() {
		return requestingReadReceipt;
	}
	
	/**
	 * シーケンス番号を取得します。
	 * @return　シーケンス番号
	 */
	public int getSeqNo() {
		return mSeqNo;
	}
	
	/**
	 * 元MessageIDを取得します。
	 * @return　元MessageID
	 */
	public String getSrcMessageId() {
		return mSrcMessageId;
	}
	
	/**
	 * 件名を取得します。
	 * @return　件名
	 */
	public String getSubject() {
		// A null subject reads as "", the same rule as getBody.
		if(mSubject == null) {
			return "";
		} else {
			return mSubject;
		}
	}
	
	/**
	 * Toアドレスリストを取得します。
	 * @return　Toアドレスリスト
	 */
	public List<String> getToAddrList() {
		return mToAddrList;
	}
	
	/**
	 * 元フォルダIDを取得します。
	 * @return　元フォルダID
	 */
	public String getmSrcFolderId() {
		return mSrcFolderId;
	}
	
	/**
	 * Null unless setmTimeZone was called.
	 */
	public String getmTimeZone() {
		return mTimeZone;
	}
	
	/**
	 * 下書きリストの要求が存在するか否かを取得します。
	 * @return　下書きの一覧表示要求（true：下書き取得依頼　false：下書き取得依頼なし）
	 */
	public boolean isDraftList() {
		// Defaults to true, unlike mNeedMailList and mOwnBcc, which default to false.
		return mDraftList;
	}
	
	/**
	 * メール一覧リクエストが存在するか否かを取得します。
	 * @return　メール一覧の更新要求（true：要求する　false：必要なし）
	 */
	public boolean isNeedMailList() {
		return mNeedMailList;
	}
	
	/**
	 * 自分自身のbccを設定しているかを取得します。
	 * @return　自分自身のbccを設定しているか
	 */
	public boolean isOwnBcc() {
		return mOwnBcc;
	}
	
	/**
	 * 返信フラグを取得します。
	 * @return　返信フラグ
	 */
	public boolean isReply() {
		return mReply;
	}
	
	/**
	 * 全員に返信フラグを取得します。
	 * @return　全員に返信フラグ
	 */
	public boolean isReplyToAll() {
		return mReplyToAll;
	}
	
	/**
	 * 保存済みの宛先を使用するか否かを取得します。
	 * @return　保存済みの宛先を使用するか否か（true：する　false：しない）
	 */
	public boolean isUseStoredRecipients() {
		return useStoredRecipients;
	}
	
	/**
	 * 転送フラグを取得します。
	 * @return　転送フラグ
	 */
	public boolean ismForward() {
		return mForward;
	}
	
	/**
	 * 添付ファイル存在有無を設定します。
	 * @param aAttachExists　添付ファイル存在有無（true：有り）
	 */
	public void setAttachExists(boolean aAttachExists) {
		mAttachExists = aAttachExists;
	}
	
	/**
	 * 添付リストを設定します。
	 * @param aAttachList　添付リスト
	 */
	public void setAttachList(List<UploadAttach> aAttachList) {
		mAttachList = aAttachList;
	}
	
	/**
	 * 本文を設定します。
	 * @param aBody　本文
	 */
	public void setBody(String aBody) {
		mBody = aBody;
	}
	
	/**
	 * 下書きリストの要求を設定します
	 * @param aDraftList 下書きの一覧表示要求（true：下書き取得リクエスト false：下書き取得リクエストなし）
	 */
	public void setDraftList(boolean aDraftList) {
		mDraftList = aDraftList;
	}
	
	
	/**
	 * フォルダーIDを設定します。
	 * @param aFolderId　フォルダＩＤ
	 */
	public void setFolderId(String aFolderId) {
		mFolderId = aFolderId;
	}
	
	/**
	 * 送信元プロバイダを設定します。
	 * @param aFromProviderNo　送信元プロバイダ
	 */
	public void setFromProviderNo(int aFromProviderNo) {
		mFromProviderNo = aFromProviderNo;
	}
	
	/**
	 * メール種別を設定します。
	 * @param aMailType　メール種別
	 */
	public void setMailType(MailType aMailType) {
		// Stores the enum's toString text, and getMailType compares against that text. A null
		// argument throws NullPointerException.
		mMailType = aMailType.toString();
	}
	
	/**
	 * ミーティングリクエストIDを設定します。
	 * @param aMeetingRequestId ミーティングリクエストID
	 */
	public void setMeetingRequestId(String aMeetingRequestId) {
		mMeetingRequestId = aMeetingRequestId;
	}
	
	/**
	 * ミーティングリクエストに対する返信種別を設定します。
	 * @param aMeetingResponseType ミーティングレスポンスタイプ
	 */
	public void setMeetingResponseType(String aMeetingResponseType) {
		mMeetingResponseType = aMeetingResponseType;
	}
	
	/**
	 * メニューIDを設定します
	 * @param aFolderId フォルダ種類
	 */
	public void setMenuId(FolderType aFolderId) {
		// Stores the enum's toString text, and getMenuId compares against that text. A null
		// argument throws NullPointerException.
		mMenuId = aFolderId.toString();
	}
	
	/**
	 * メッセージIDを設定します
	 * @param aMessageId メッセージID
	 */
	public void setMessageId(String aMessageId) {
		mMessageId = aMessageId;
	}
	
	/**
	 * メール一覧の更新要求を設定します。
	 * @param aNeedMailList メール一覧の更新要求（true：メールリスト取得リクエスト）
	 */
	public void setNeedMailList(boolean aNeedMailList) {
		mNeedMailList = aNeedMailList;
	}
	
	/**
	 * ページNoを設定します。
	 * @param aPageNo ページNO
	 */
	public void setPageNo(int aPageNo) {
		mPageNo = aPageNo;
	}
	
	/**
	 * メッセージIDを設定します。
	 * @param aMessageId メッセージID
	 */
	public void setPageNo(String aMessageId) {
		// This String overload writes mMessageId, the same as setMessageId. Only the int overload
		// changes the page number, and the argument type picks the overload.
		mMessageId = aMessageId;
	}
	
	/**
	 *  メール誤送信対策用識別を設定します。
	 * @param aPreventMistransmissionSeq メール誤送信対策用識別
	 */
	public void setPreventMistransmissionSeq(String aPreventMistransmissionSeq) {
		mPreventMistransmissionSeq = aPreventMistransmissionSeq;
	}
	
	/**
	 * 返信フラグを設定します。
	 * @param aReply 返信フラグ
	 */
	public void setReply(boolean aReply) {
		mReply=  aReply;
	}
	
	/**
	 * 全員に返信フラグを設定します。
	 * @param aReplyToAll 全員に返信フラグ
	 */
	public void setReplyToAll(boolean aReplyToAll) {
		mReplyToAll = aReplyToAll;
	}
	
	/**
	 * 開封通知を要求するか否かを設定します。true：開封通知あり、false：なし
	 * @param　requestingReadReceipt　開封通知を要求するか否か
	 */
	public void setRequestingReadReceipt(boolean requestingReadReceipt) {
		this.requestingReadReceipt = requestingReadReceipt;
	}
	
	/**
	 * 元MessageIDを設定します。
	 * @param aSrcMessageId　元MessageID
	 */
	public void setSrcMessageId(String aSrcMessageId) {
		mSrcMessageId = aSrcMessageId;
	}
	
	/**
	 * 保存済みの宛先を使用するか否かを設定します。
	 * @param useStoredRecipients　保存済みの宛先を使用するか否か（true：する　false：しない）
	 */
	public void setUseStoredRecipients(boolean useStoredRecipients) {
		this.useStoredRecipients = useStoredRecipients;
	}
	
	/**
	 * 転送フラグを設定します。
	 * @param aForward　転送フラグ
	 */
	public void setmForward(boolean aForward) {
		mForward = aForward;
	}
	
	/**
	 * 元フォルダIDを設定します
	 * @param aSrcFolderId　元フォルダID
	 */
	public void setmSrcFolderId(String aSrcFolderId) {
		mSrcFolderId = aSrcFolderId;
	}
	
	/**
	 * Any string is stored as given, including null.
	 */
	public void setmTimeZone(String aTimeZone) {
		mTimeZone = aTimeZone;
	}

}
