package jp.selrerex.android.ui;

import android.content.ClipboardManager;

import jp.selrerex.common.data.config.CopyAndPasteConfig;

class BaseActivity$30 implements ClipboardManager.OnPrimaryClipChangedListener {
    final BaseActivity this$0;
    final CopyAndPasteConfig config;

    BaseActivity$30(final BaseActivity activity, final CopyAndPasteConfig config) {
        this.this$0 = activity;
        this.config = config;
    }

    @Override
    public void onPrimaryClipChanged() {
        // Every clipboard change is flagged. When isGalaho holds and copy-and-paste is disabled, a
        // non-empty clip is then cleared.
        this$0.mApplication.setClipBoardChange(true);
        if (this$0.isGalaho() && config.isCopyAndPasteDisable) {
            if (this$0.getClip().length() > 0) {
                this$0.clearClip();
            }
        }
    }
}
