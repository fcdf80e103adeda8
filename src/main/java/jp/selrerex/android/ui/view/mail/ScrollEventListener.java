package jp.selrerex.android.ui.view.mail;

/**
 * スクロールイベントリスナー
 *
 */

public interface ScrollEventListener {
    /**
     * スクロール中のイベント
     * @param scrollFromY スクロールした位置Y値
     * @param scrollToY スクロールした位置Y値
     */
    void onScroll(int scrollFromY, int scrollToY);
    /**
     * スクロール中のイベント
     * @param scrollAmountX スクロールした位置X値
     * @param scrollAmountY スクロールした位置Y値
     */
    void onScrollAmount(int scrollAmountX, int scrollAmountY);
    /**
     * スクロール中のイベント
     * @param scrollAmountX スクロールした位置X値
     * @param scrollAmountY スクロールした位置Y値
     */
    void onScrollTop(int scrollAmountX, int scrollAmountY);
    /**
     * スクロール中のイベント
     * @param scrollAmountX スクロールした位置X値
     * @param scrollAmountY スクロールした位置Y値
     */
    void onScrollBottom(int scrollAmountX, int scrollAmountY);
}
