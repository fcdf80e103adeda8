/*
 * Click handler that reads the text typed into an edit field. If the text is not empty, it passes
 * that text and the user detail's position to the dialog as its dismiss result, then closes the
 * dialog.
 */
package jp.selrerex.businesschat.dialogs;

import android.text.TextUtils;
import android.view.View;

import jp.selrerex.businesschat.models.EditResult;
import jp.selrerex.businesschat.models.UserDetail;
import jp.selrerex.businesschat.views.RobotoThinEditText;

class EditValueListener implements View.OnClickListener {
    final ErrorDialog errorDialog;
    final RobotoThinEditText etValue;
    final UserDetail userDetail;
    
    EditValueListener(ErrorDialog dialog, RobotoThinEditText etValue,
            UserDetail userInfo) {
        this.errorDialog = dialog;
        this.etValue = etValue;
        this.userDetail = userInfo;
    }
    
    @Override
    public void onClick(View v) {
        final String value = etValue.getText()
                .toString();
        // Empty input leaves the dialog open and sets no result.
        if (!TextUtils.isEmpty(value)) {
            EditResult result = new EditResult();
            result.setValue(value);
            result.setPosition(userDetail.getPosition());
            // The result is stored before dismiss is called, so it is in place by the time the
            // dialog closes.
            errorDialog.setDismissObject(result);
            errorDialog.dismiss();
        }
    }
}
