/*
 * Click handler bound to one attachment: on click it passes that attachment to the adapter's
 * item-click callback, and does nothing while no callback is set.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.MSTAttachmentRes;

class ClickFileListener implements View.OnClickListener {

    final ChatTimelineAdapter adapter;
    final MSTAttachmentRes attachmentRes;

    ClickFileListener(ChatTimelineAdapter adapter, MSTAttachmentRes attachmentRes) {
        this.adapter = adapter;
        this.attachmentRes = attachmentRes;
    }

    @Override
    public void onClick(View v) {
        if (adapter.iOnClickItemChat != null) {
            adapter.iOnClickItemChat.clickFile(attachmentRes);
        }
    }
}
