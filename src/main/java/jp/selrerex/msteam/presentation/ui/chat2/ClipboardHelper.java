/*
 * Copies text for the user while following the app's copy-and-paste policy. doCopy reads the
 * policy from the application object. Depending on that policy it drops the copy, keeps it in the
 * application's own clip holder, or writes it to the system clipboard through copyToClipboard. Any
 * exception is printed and not rethrown.
 */
package jp.selrerex.msteam.presentation.ui.chat2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

public class ClipboardHelper {

    /**
     * Generate a value to paste into the Clipboard
     */
    private static void copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null)
            return;
        // A plain-text clip with a null label. It replaces whatever is on the system clipboard.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    public static void doCopy(Activity activity, String text){
        try {
            SelrerexApplication app = (SelrerexApplication) activity.getApplication();
            if (app==null){
                copyToClipboard(activity, text);
            }
            CopyAndPasteConfig config = app.getCopyAndPasteConfig();
            // These branches matter only while copy and paste is disabled. Any other control
            // value, or an enabled policy, falls through to the system clipboard.
            if (config.isCopyAndPasteDisable){
                // 0: copying is blocked
                if (config.copyAndPasteControl == 0){
                    return;
                }
                // 1: copying stays inside the app
                else if(config.copyAndPasteControl == 1){
                    //copy to internal App
                    app.setClipData(text);
                    return;
                }
            }
            //Do copy to external app
            copyToClipboard(activity, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
