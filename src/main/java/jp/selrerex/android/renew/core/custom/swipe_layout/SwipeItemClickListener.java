package jp.selrerex.android.renew.core.custom.swipe_layout;

/**
 * Tap on an action icon of a swiped row.
 */
public interface SwipeItemClickListener {
    /**
     * @param side  {@link SwipeLayout#LEFT_SIDE} or {@link SwipeLayout#RIGHT_SIDE}
     * @param index position of the icon within its side
     */
    void onSwipeItemClick(boolean side, int index);
}
