/*
 * Declares the two-value listener that ReadWritePasswordFragment calls with the read and write
 * passwords on submit.
 */
package jp.selrerex.android.ui.fragment;

import android.text.Spanned;

/**
 * 読み取り・書き込みパスワード入力ダイアログ({@link PasswordDialogFragment.ReadWritePasswordFragment})のリスナ定義
 */
public class ReadWritePasswordDialogFragment {

    /**
     * 2つのパスワードの入力後に入力値を通知するリスナ
     */
    public interface OnClickDialogListener {
        void onPositiveBtnClicked(Spanned readPw, Spanned writePw);
    }
}
