/*
 * Resets sticker sizes on every page fragment in the page adapter except the one at the clicked
 * position, which is used as an index into fragmentList.
 */
package jp.selrerex.businesschat.views.emoji;

class PageResetClickListener implements OnStickerClickedListener {

    final EmojiPageAdapter pageAdapter;

    PageResetClickListener(EmojiPageAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    @Override
    public void onClickedListener(int position) {
        int size = pageAdapter.fragmentList.size();
        for (int i = 0; i < size; i++) {
            if (i != position) ((EmojiFragment) pageAdapter.fragmentList.get(i)).resetSizeForSticker();
        }
    }
}
