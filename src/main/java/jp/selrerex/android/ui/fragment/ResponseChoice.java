/*
 * The responses a user can pick in an error dialog, including temporary variants and cancel.
 */
package jp.selrerex.android.ui.fragment;

/**
 * エラーダイアグの選択枝
 */
public enum ResponseChoice {
    /** 今回接続を許容する場合 */
    ACCEPT,
    ACCEPT_TEMPORARY,
    /** 今回接続を拒否する場合 */
    DENY,
    DENY_TEMPORARY,
    CANCEL;
}
