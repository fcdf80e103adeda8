package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.MSTAttachmentRes;

/**
 * Forwards an audio attachment tap to playAudio and does nothing while no listener is set.
 */
class ChatAdapter$5 implements View.OnClickListener {
    final ChatAdapter chatAdapter;
    final MSTAttachmentRes val$attachmentRes;

    ChatAdapter$5(ChatAdapter chatAdapter, MSTAttachmentRes mSTAttachmentRes) {
        this.chatAdapter = chatAdapter;
        this.val$attachmentRes = mSTAttachmentRes;
    }

    @Override
    public void onClick(View view) {
        if (this.chatAdapter.iOnClickItemChat != null) {
            this.chatAdapter.iOnClickItemChat.playAudio(this.val$attachmentRes);
        }
    }
}
