package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.MSTAttachmentRes;

/**
 * The listener is read at click time, so one set after binding still receives clickFile.
 */
class ChatAdapter$6 implements View.OnClickListener {
    final ChatAdapter chatAdapter;
    final MSTAttachmentRes val$attachmentRes;

    ChatAdapter$6(ChatAdapter chatAdapter, MSTAttachmentRes mSTAttachmentRes) {
        this.chatAdapter = chatAdapter;
        this.val$attachmentRes = mSTAttachmentRes;
    }

    @Override
    public void onClick(View view) {
        if (this.chatAdapter.iOnClickItemChat != null) {
            this.chatAdapter.iOnClickItemChat.clickFile(this.val$attachmentRes);
        }
    }
}
