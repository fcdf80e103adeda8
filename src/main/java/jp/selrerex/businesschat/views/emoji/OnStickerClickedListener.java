/*
 * Callback told which page number a sticker was first tapped on.
 */
package jp.selrerex.businesschat.views.emoji;

public interface OnStickerClickedListener {
    void onClickedListener(int pageNumber);
}
