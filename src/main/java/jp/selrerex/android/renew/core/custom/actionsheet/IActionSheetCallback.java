package jp.selrerex.android.renew.core.custom.actionsheet;

import android.content.DialogInterface;

/**
 * Tap on a row of an action sheet, with the sheet itself.
 */
public interface IActionSheetCallback {
    void onActionSheetItemClicked(DialogInterface dialog, int which);

    void onCancelled(DialogInterface dialog);
}
