package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.AttachmentContent;
import jp.selrerex.msteam.repository.LocationImage;

/**
 * Opens the map for a location-image attachment. The click does nothing without an image, a
 * listener or readable coordinates.
 */
class ChatAdapter$3 implements View.OnClickListener {
    final ChatAdapter chatAdapter;
    final AttachmentContent val$mstAttachmentResContent;
    final LocationImage val$finalLocationImage;

    ChatAdapter$3(ChatAdapter chatAdapter, LocationImage locationImage, AttachmentContent attachmentContent) {
        this.chatAdapter = chatAdapter;
        this.val$finalLocationImage = locationImage;
        this.val$mstAttachmentResContent = attachmentContent;
    }

    @Override
    public void onClick(View view) {
        if (this.val$finalLocationImage != null) {
            // Coordinates are read from the image's select-action URL, and a null array is
            // skipped.
            double[] location = this.val$mstAttachmentResContent.getLocationMap(this.val$finalLocationImage.getSelectAction().getUrl());
            if (this.chatAdapter.iOnClickItemChat != null && location != null) {
                this.chatAdapter.iOnClickItemChat.openMap(location);
            }
        }
    }
}
