/*
 * Opens a map for a place attachment, using the coordinates that AttachmentContent returns from
 * getLocationPlace. It needs no image, and it ignores the click when the coordinates are null or
 * no callback is set.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.view.View;

import jp.selrerex.msteam.repository.AttachmentContent;

class LocationPlaceClickListener implements View.OnClickListener {

    final ChatTimelineAdapter adapter;
    final AttachmentContent mstAttachmentResContent;

    LocationPlaceClickListener(ChatTimelineAdapter adapter, AttachmentContent mstAttachmentResContent) {
        this.adapter = adapter;
        this.mstAttachmentResContent = mstAttachmentResContent;
    }

    @Override
    public void onClick(View v) {
        double [] loc = mstAttachmentResContent.getLocationPlace();
        if(adapter.iOnClickItemChat != null && loc != null){
            adapter.iOnClickItemChat.openMap(loc);
        }

    }
}
