/*
 * Clipboard listener that marks a clipboard change on the application. When activity.isGalaho() is
 * true and the config disables copy and paste, it also empties the clipboard.
 */
package jp.selrerex.android.ui;

import android.content.ClipboardManager;

import jp.selrerex.common.data.config.CopyAndPasteConfig;

class BaseActivityClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {
    final BaseActivity activity;
    final CopyAndPasteConfig config;

    BaseActivityClipChangedListener(final BaseActivity activity, final CopyAndPasteConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onPrimaryClipChanged() {
        // This flag is set on every clip change, before and regardless of the disable check.
        activity.mApplication.setClipBoardChange(true);
        if (activity.isGalaho() && config.isCopyAndPasteDisable) {
            // Only a non-empty clip is cleared.
            if (activity.getClip().length() > 0) {
                activity.clearClip();
            }
        }
    }
}
