/*
 * Turns a click on a location image into a map request by passing the image's select-action URL to
 * the attachment content and sending the resulting array of doubles to the adapter's openMap
 * callback.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.AttachmentContent;
import jp.selrerex.msteam.repository.LocationImage;

class LocationImageClickListener implements View.OnClickListener {

    final LocationImage locationImage;
    final AttachmentContent attachmentContent;
    final ReplyChatAdapter adapter;

    LocationImageClickListener(ReplyChatAdapter adapter, LocationImage locationImage, AttachmentContent attachmentContent) {
        this.adapter = adapter;
        this.locationImage = locationImage;
        this.attachmentContent = attachmentContent;
    }

    @Override
    public void onClick(View view) {
        // Without a location image there is no URL to read, so the click is ignored.
        if (locationImage != null) {
            double[] doubles = attachmentContent.getLocationMap(locationImage.getSelectAction().getUrl());
            // Nothing opens if the content yields no array or no callback is set.
            if (adapter.iOnClickItemChat != null && doubles != null) {
                adapter.iOnClickItemChat.openMap(doubles);
            }
        }
    }
}
