/*
 * Click handler for a confirm button. With an expected value supplied, it converts the typed text
 * with NameUtils.getHexString and calls the dialog's positive-button callback only when the result
 * equals that value. Without an expected value it calls the callback and then closes the dialog.
 */
package jp.selrerex.businesschat.dialogs;

import android.text.TextUtils;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.views.RobotoThinEditText;

class PasswordConfirmListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    final String password;
    final RobotoThinEditText etPassword;
    
    PasswordConfirmListener(ErrorDialog dialog,String password,
            RobotoThinEditText etPassword) {
        this.errorDialog = dialog;
        this.password = password;
        this.etPassword = etPassword;
    }
    
    @Override
    public void onClick(View view) {
        if (password != null) {
            String pwd = etPassword.getText()
                    .toString();
            // If the conversion throws, md5Pwd stays null, so the check below fails and the click
            // does nothing.
            String md5Pwd = null;
            try {
                md5Pwd = NameUtils.getHexString(pwd);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // In this branch the dialog is not dismissed here; a mismatch simply leaves it open.
            if (!TextUtils.isEmpty(md5Pwd) && md5Pwd.equals(password)) {
                if (errorDialog.mOnPositiveButtonClick != null) {
                    errorDialog.mOnPositiveButtonClick.onPositiveButtonClick(
                            view, errorDialog);
                }
            }
        } else {
            if (errorDialog.mOnPositiveButtonClick != null) {
                errorDialog.mOnPositiveButtonClick.onPositiveButtonClick(view,
                        errorDialog);
            }
            errorDialog.dismiss();
        }
    }
}
