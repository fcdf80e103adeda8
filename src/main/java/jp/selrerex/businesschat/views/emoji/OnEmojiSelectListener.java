/*
 * Callback that receives the sticker finally chosen from a sticker grid.
 */
package jp.selrerex.businesschat.views.emoji;

import jp.selrerex.businesschat.models.Sticker;

public interface OnEmojiSelectListener {
    void onEmojiSelect(Sticker pickedSticker);
}
