package jp.selrerex.businesschat.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Positive button of an ErrorDialog.
 */
public interface DialogClickListener {
    void onPositiveButtonClick(View view, Dialog dialog);
}
