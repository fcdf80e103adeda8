/*
 * Click handler bound to one audio attachment: on click it hands that attachment to the callback's
 * playAudio, and does nothing while no callback is set.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.MSTAttachmentRes;

class PlayAudioClickListener implements View.OnClickListener {

    final ChatTimelineAdapter adapter;
    final MSTAttachmentRes attachmentRes;

    PlayAudioClickListener(ChatTimelineAdapter adapter, MSTAttachmentRes attachmentRes) {
        this.adapter = adapter;
        this.attachmentRes = attachmentRes;
    }

    @Override
    public void onClick(View v) {
        if (adapter.iOnClickItemChat != null) {
            adapter.iOnClickItemChat.playAudio(attachmentRes);
        }
    }
}
