package jp.selrerex.android.ui.util;

/**
 * Action requested for the mail screen; NONE means no action.
 */
public enum MailAction {
    /** 受信,送受信メールを開きます。 */
    GET_MAIL,
    /** 返信メールを作成します。 */
    REPLY,
    /** 全員への返信メールを作成します。 */
    REPLY_ALL,
    /** 転送メールを作成します。 */
    FORWARD,
    /** 指定されたメールIDのメールを開きます。 */
    GET_MAIL_WITH_OPEN,
    /** 何もしない。 */
    NONE,
    ;
}
