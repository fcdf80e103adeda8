package jp.selrerex.common.data;

import java.io.Serializable;

import jp.selrerex.common.util.TypeLookup;

/**
 * メールイベント情報データクラス
 */
public class EventMailItem implements Serializable{

    /** 添付ファイル数の不明を示す値(attach属性省略時) */
    public static final int UNDEFINED_ATTACH = -1;

    /** プロバイダ番号の不明を示す値(providerNo属性省略時) */
    public static final int UNDEFINED_PROVIDER_NO = -1;

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

	/** 添付ファイル数 */
	private int mAttach;

    /** フォルダID */
    private String mFolderId;

    /** メール種別 */
    private MailType mMailType;

    /** メッセージID */
    private String mMessageId;

    /** サービスID */
    private String mObjectId;

    /** プロバイダ番号 */
    private int mProviderNo;

    /** 既読フラグ */
    private boolean mRead;

	/**
     * 添付ファイル数を取得します
     *
     * @return 添付ファイル数
     */
	public int getAttach() {
		// -1 (UNDEFINED_ATTACH) means the parser got no attach value, not a count. A new instance
		// holds 0 until set.
		return mAttach;
	}

    /**
     * フォルダIDを取得します
     *
     * @return フォルダID
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * メール種別を取得します
     *
     * @return メール種別
     */
    public MailType getMailType() {
        return mMailType;
    }

    /**
     * メッセージIDを取得します
     *
     * @return メッセージID
     */
    public String getMessageId() {
        return mMessageId;
    }

    /**
     * サービスIDを取得します
     *
     * @return サービスID
     */
    public String getObjectId() {
        return mObjectId;
    }

    /**
     * プロバイダ番号を取得します
     *
     * @return プロバイダ番号
     */
    public int getProviderNo() {
        // Holds -1 (UNDEFINED_PROVIDER_NO) when the parser got no providerNo value.
        return mProviderNo;
    }

    /**
     * 既読フラグを取得します
     *
     * @return 既読フラグ
     */
    public boolean isRead() {
        // Returns false both for an unread mail and when the parser got no read attribute.
        return mRead;
    }

    /**
     * 添付ファイル数を設定します
     *
     * @param attach 添付ファイル数
     */
	public void setAttach(int attach) {
		mAttach = attach;
	}

    /**
     * フォルダIDを設定します
     *
     * @param folerId フォルダID
     */
    public void setFolderId(String folerId) {
        mFolderId = folerId;
    }

    /**
     * メール種別を設定します
     *
     * @param mailType メール種別
     */
    public void setMailType(String mailType) {
        // Keeps only the resolved MailType. READ_NOT and PRIVATE_MAIL both print as "N", so the
        // original string cannot always be recovered.
        mMailType = TypeLookup.getMailType(mailType);
    }

    /**
     * メッセージIDを設定します
     *
     * @param messageId メッセージID
     */
    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    /**
     * サービスIDを設定します
     *
     * @param objectId サービスID
     */
    public void setObjectId(String objectId) {
        mObjectId = objectId;
    }

    /**
     * プロバイダ番号を設定します
     *
     * @param providerNo プロバイダ番号
     */
    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }

    /**
     * 既読フラグを設定します
     *
     * @param read 既読フラグ(trueまたはfalse)
     */
    public void setRead(boolean read) {
        mRead = read;
    }

}
