package jp.selrerex.android.renew.mail.presentation.ui.list.b;

import java.util.List;

import jp.selrerex.common.data.mail.MailItem;

/**
 * メール更新リクエストのモデリングクラス
 */
public class MailUpdateRequest {
    /**
     * The caller's list is stored as is, not copied, so later changes to it show through
     * getMailItems.
     */
    private List<MailItem> mailItems;
    /** 更新タイプ {@link UpdateType} */
    private UpdateType updateType;
    /** 既読、未読のステータス or 既読マーク */
    private boolean isMarkRead;

    /**
     * isMarkRead is left false here. For an UNREAD_READ_STATUS request this cannot be told apart
     * from an explicit false, so pass the flag through the three-argument form.
     */
    public MailUpdateRequest(List<MailItem> mailItems, UpdateType updateType) {
        this.mailItems = mailItems;
        this.updateType = updateType;
    }

    /**
     * Only this constructor and setMarkRead set the read flag.
     */
    public MailUpdateRequest(List<MailItem> mailItems, UpdateType updateType, boolean isMarkRead) {
        this.mailItems = mailItems;
        this.updateType = updateType;
        this.isMarkRead = isMarkRead;
    }

    /**
     * インスタンスを生成して取得する
     *
     * @param mailItems  メールアイテムリスト
     * @param updateType 更新種類
     * @return インスタンス
     */
    public static MailUpdateRequest getInstance(List<MailItem> mailItems, UpdateType updateType) {
        return new MailUpdateRequest(mailItems, updateType);
    }

    /**
     * インスタンスを生成して取得する
     *
     * @param mailItems  メールアイテムリスト
     * @param updateType 更新種類
     * @param isMarkRead 既読、未読のステータス or 既読マーク
     * @return インスタンス
     */
    public static MailUpdateRequest getInstance(List<MailItem> mailItems, UpdateType updateType, boolean isMarkRead) {
        return new MailUpdateRequest(mailItems, updateType, isMarkRead);
    }

    /** @return メールアイテムリスト */
    public List<MailItem> getMailItems() {
        return mailItems;
    }

    /** @return 更新タイプ {@link UpdateType} */
    public UpdateType getUpdateType() {
        return updateType;
    }

    /** @return 既読、未読のステータス or 既読マーク判定結果 */
    public boolean isMarkRead() {
        return isMarkRead;
    }

    /** メールアイテムリストを設定する */
    public void setMailItems(List<MailItem> mailItems) {
        this.mailItems = mailItems;
    }

    /** 既読、未読のステータス or 既読マークを設定する */
    public void setMarkRead(boolean isMarkRead) {
        this.isMarkRead = isMarkRead;
    }

    /** 更新タイプを設定する {@link UpdateType} */
    public void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }
}
