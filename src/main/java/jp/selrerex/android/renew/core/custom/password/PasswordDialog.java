/*
 * Prompts for a password and hands the typed text to a PasswordSubmitListener. The constructor
 * stores the listener and a flag, and onCreate inflates the layout, stretches the window to full
 * width, and, when the flag is set, shows a second field for a writing password and relabels the
 * first. OK dismisses the dialog and passes both fields' text; Cancel only dismisses.
 */
package jp.selrerex.android.renew.core.custom.password;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.StringIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;

public class PasswordDialog extends Dialog {
    /**
     * When true, the write field is made visible and the first field's hint becomes the reading
     * label; when false, both are left as the layout defines them.
     */
    private boolean isReadWritePassword;

    PasswordSubmitListener onButtonClick;

    public PasswordDialog(@NonNull Context context, int themeResId, PasswordSubmitListener onButtonClick,
                          boolean isReadWritePassword) {
        super(context, themeResId);
        this.onButtonClick = onButtonClick;
        this.isReadWritePassword = isReadWritePassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_password_zip);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the theme's other window settings, so only width,
        // height and gravity change.
        param.copyFrom(getWindow().getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        param.gravity = Gravity.CENTER_VERTICAL;
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(param);
        final EditText edPassword = (EditText) findViewById(ViewIds.ed_password);
        final EditText edPasswordWrite = (EditText) findViewById(ViewIds.ed_password_for_write);
        if (isReadWritePassword) {
            edPasswordWrite.setVisibility(View.VISIBLE);
            edPassword.setHint(ResourceHelper.getString(StringIds.Password_Reading_label));
        }

        findViewById(ViewIds.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Both fields are read even when the write field is hidden, so the second argument
                // is whatever text that field holds.
                onButtonClick.submitPassword(edPassword.getText().toString(), edPasswordWrite.getText().toString());
            }
        });
        findViewById(ViewIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
