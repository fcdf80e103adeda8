package jp.selrerex.android.ui.maillist.event;

/**
 * 処理イベントの種別.
 */

public enum ActionEvent {
    /** 処理開始 */
    Begin,
    /** 処理中 */
    Start,
    /** 処理完了 */
    Sucessfull,
    /** 致命的エラー */
    Fatal,
    /** 処理キャンセル */
    Cancel,
    /** 処理終了 */
    Finish,
    /** 処理エラー */
    Error,
    /** 不明 */
    Unknown,
}
