package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.AttachmentContent;

/**
 * Opens the map from the attachment's place coordinates rather than from an image URL.
 */
class ChatAdapter$4 implements View.OnClickListener {
    final ChatAdapter chatAdapter;
    final AttachmentContent val$mstAttachmentResContent;

    ChatAdapter$4(ChatAdapter chatAdapter, AttachmentContent attachmentContent) {
        this.chatAdapter = chatAdapter;
        this.val$mstAttachmentResContent = attachmentContent;
    }

    @Override
    public void onClick(View view) {
        double[] location = this.val$mstAttachmentResContent.getLocationPlace();
        // Ignores the click when there is no listener or no place location.
        if (this.chatAdapter.iOnClickItemChat != null && location != null) {
            this.chatAdapter.iOnClickItemChat.openMap(location);
        }
    }
}
