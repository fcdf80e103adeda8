package jp.selrerex.android.ui.helper.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Push could not be set up and the user has to be told: getDialog builds the dialog that shows
 * the message.
 */
public class PushDialogException extends Exception {

    private static final long serialVersionUID = 1L;

    public PushDialogException(String message) {
        super(message);
    }

    public Dialog getDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
