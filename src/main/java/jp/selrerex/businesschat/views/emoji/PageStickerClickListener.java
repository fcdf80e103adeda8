package jp.selrerex.businesschat.views.emoji;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * When a sticker of one page is enlarged, shrinks the enlarged sticker of every other page, so
 * one sticker at most stays enlarged across the pager.
 */
class PageStickerClickListener implements OnStickerClickedListener {
    @NonNull
    final EmojiPageAdapter adapter;

    PageStickerClickListener(@NonNull EmojiPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClickedListener(int pageNumber) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == pageNumber) {
                continue;
            }
            Fragment fragment = adapter.getFragment(i);
            if (fragment instanceof EmojiFragment) {
                ((EmojiFragment) fragment).resetSizeForSticker();
            }
        }
    }
}
