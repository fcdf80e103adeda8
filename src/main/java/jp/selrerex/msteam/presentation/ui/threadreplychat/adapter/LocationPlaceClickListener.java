/*
 * Turns a click on a place attachment into a map request by sending the attachment content's place
 * array to the adapter's openMap callback.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.AttachmentContent;

class LocationPlaceClickListener implements View.OnClickListener {
    final AttachmentContent attachmentContent;
    final ReplyChatAdapter adapter;

    LocationPlaceClickListener(ReplyChatAdapter adapter, AttachmentContent attachmentContent) {
        this.adapter = adapter;
        this.attachmentContent = attachmentContent;
    }

    @Override
    public void onClick(View view) {
        double[] doubles = attachmentContent.getLocationPlace();
        // A null array or a missing callback makes the click a no-op.
        if (adapter.iOnClickItemChat != null && doubles != null) {
            adapter.iOnClickItemChat.openMap(doubles);
        }
    }
}
