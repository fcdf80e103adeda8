/*
 * Holds a sticker cell's ClickableWebView (id sticker), the cell root as its background layout,
 * and the owning StickerAdapter. The root is cast to RelativeLayout, so the inflated cell layout
 * must have one at its root.
 */
package jp.selrerex.businesschat.views.emoji;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import jp.selrerex.resources.IdRes;

class StickerViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    final StickerAdapter stickerAdapter;
    public ClickableWebView photoWebview;
    public RelativeLayout photoBackgroundView;

    public StickerViewHolder(@NonNull StickerAdapter stickerAdapter, View itemView) {
        super(itemView);
        this.stickerAdapter = stickerAdapter;
        photoWebview = (ClickableWebView) itemView.findViewById(IdRes.sticker);
        photoBackgroundView = (RelativeLayout) itemView;
    }
}
