package jp.selrerex.android.renew.mail.presentation.ui.list.b;

/**
 * 更新タイプ
 */
public enum UpdateType {
    /** 削除 */
    REMOVE,
    /** 既読、未読のステータス or 既読マークの更新 */
    UNREAD_READ_STATUS
}
