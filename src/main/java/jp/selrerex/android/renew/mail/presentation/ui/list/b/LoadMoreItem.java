package jp.selrerex.android.renew.mail.presentation.ui.list.b;

import jp.selrerex.common.data.mail.MailItem;

/**
 * Placeholder at the end of a mail list that stands for the next page: it either shows a spinner
 * and loads by itself, or shows a "next" label to tap.
 */
public class LoadMoreItem extends MailItem {
    private static final long serialVersionUID = 1L;

    private static final int VIEW_TYPE_NEXT = 1;
    private static final int VIEW_TYPE_PROGRESS = 2;

    private final boolean autoLoadMore;

    private LoadMoreItem(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public int getViewType() {
        return autoLoadMore ? VIEW_TYPE_PROGRESS : VIEW_TYPE_NEXT;
    }

    /**
     * @param withProgressBar true for a row that shows a spinner and loads the next page itself.
     */
    public static LoadMoreItem makeLoadMoreItem(boolean withProgressBar) {
        return new LoadMoreItem(withProgressBar);
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }
}
