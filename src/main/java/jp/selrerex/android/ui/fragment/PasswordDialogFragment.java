package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.SpannedString;

import jp.selrerex.android.renew.core.custom.password.PasswordDialog;
import jp.selrerex.android.renew.core.custom.password.PasswordSubmitListener;

/**
 * パスワード付きファイル(応答コード491/492)のパスワード入力ダイアログ.
 * 491は{@link PasswordFragment}で1つ、492は{@link ReadWritePasswordFragment}で読み取り・書き込みの2つのパスワードを入力する.
 */
public class PasswordDialogFragment {

    /**
     * パスワード入力後に入力値を通知するリスナ
     */
    public interface OnClickDialogListener {
        void onPositiveBtnClicked(Spanned result);
    }

    /**
     * パスワードを1つ入力するダイアログ. OKで入力値を保持してコールバックに通知する.
     */
    public static class PasswordFragment extends DialogFragment {

        private ResultCallback<PasswordFragment> callback;
        private OnClickDialogListener listener;
        private String password;

        public PasswordFragment() {
        }

        public PasswordFragment(Context context, ResultCallback<PasswordFragment> callback) {
            this.callback = callback;
        }

        public PasswordFragment(Context context, OnClickDialogListener listener) {
            this.listener = listener;
        }

        public String getPassword() {
            return password;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Rebuilt by the system (rotation, process restore) with no callback or listener, the
            // dialog closes as on Cancel instead of taking a password that reaches no caller.
            if (callback == null && listener == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new PasswordDialog(getActivity(), 0, new PasswordSubmitListener() {
                @Override
                public void submitPassword(String passwordRead, String passWordWrite) {
                    password = passwordRead;
                    if (callback != null) {
                        callback.callback(PasswordFragment.this);
                    }
                    if (listener != null) {
                        listener.onPositiveBtnClicked(new SpannedString(passwordRead));
                    }
                }
            }, false);
        }
    }

    /**
     * 読み取りパスワードと書き込みパスワードを入力するダイアログ.
     */
    public static class ReadWritePasswordFragment extends DialogFragment {

        private ResultCallback<ReadWritePasswordFragment> callback;
        private ReadWritePasswordDialogFragment.OnClickDialogListener listener;
        private String readPassword;
        private String writePassword;

        public ReadWritePasswordFragment() {
        }

        public ReadWritePasswordFragment(Context context, ResultCallback<ReadWritePasswordFragment> callback) {
            this.callback = callback;
        }

        public ReadWritePasswordFragment(Context context,
                                         ReadWritePasswordDialogFragment.OnClickDialogListener listener) {
            this.listener = listener;
        }

        public String getReadPassword() {
            return readPassword;
        }

        public String getWritePassword() {
            return writePassword;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Rebuilt by the system (rotation, process restore) with no callback or listener, the
            // dialog closes as on Cancel instead of taking passwords that reach no caller.
            if (callback == null && listener == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new PasswordDialog(getActivity(), 0, new PasswordSubmitListener() {
                @Override
                public void submitPassword(String passwordRead, String passWordWrite) {
                    readPassword = passwordRead;
                    writePassword = passWordWrite;
                    if (callback != null) {
                        callback.callback(ReadWritePasswordFragment.this);
                    }
                    if (listener != null) {
                        listener.onPositiveBtnClicked(new SpannedString(passwordRead),
                                new SpannedString(passWordWrite));
                    }
                }
            }, true);
        }
    }
}
