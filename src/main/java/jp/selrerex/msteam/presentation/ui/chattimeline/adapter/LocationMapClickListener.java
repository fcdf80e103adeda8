/*
 * Opens a map for a location image attachment. AttachmentContent parses the coordinates from the
 * URL of the image's select action, and they are handed to the callback's openMap.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.AttachmentContent;
import jp.selrerex.msteam.repository.LocationImage;

class LocationMapClickListener implements View.OnClickListener {

    final ChatTimelineAdapter adapter;
    final LocationImage finalLocationImage;
    final AttachmentContent mstAttachmentResContent;

    LocationMapClickListener(ChatTimelineAdapter adapter, LocationImage finalLocationImage, AttachmentContent mstAttachmentResContent) {
        this.adapter = adapter;
        this.finalLocationImage = finalLocationImage;
        this.mstAttachmentResContent = mstAttachmentResContent;
    }

    @Override
    public void onClick(View v) {
        // Without an image there is no URL to parse, so the click does nothing.
        if (finalLocationImage != null) {
            double [] loc = mstAttachmentResContent.getLocationMap(finalLocationImage.getSelectAction().getUrl());
            // A null coordinate array or a missing callback means the click is ignored.
            if(adapter.iOnClickItemChat != null && loc != null){
                adapter.iOnClickItemChat.openMap(loc);
            }
        }

    }
}
