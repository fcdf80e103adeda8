/*
 * Routes a click on an attachment to the adapter's item-chat callback through its file-click
 * method, passing the attachment captured at construction.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.MSTAttachmentRes;

class FileClickListener implements View.OnClickListener {

    final MSTAttachmentRes attachmentRes;
    final ReplyChatAdapter adapter;

    FileClickListener(ReplyChatAdapter adapter, MSTAttachmentRes attachmentRes) {
        this.adapter = adapter;
        this.attachmentRes = attachmentRes;
    }

    @Override
    public void onClick(View view) {
        // When no callback is set on the adapter, the click has no effect.
        if (adapter.iOnClickItemChat != null) {
            adapter.iOnClickItemChat.clickFile(attachmentRes);
        }
    }
}
