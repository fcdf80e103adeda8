package jp.selrerex.android.renew.mail.presentation.ui.list.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Checks for more rows only when the scroll state is 1 (dragging); idle and settling states are
 * ignored.
 */
class MailListAdapter$1 extends RecyclerView.OnScrollListener
{
    final MailListAdapter this$0;
    
    MailListAdapter$1(final MailListAdapter this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        if (n != 1) {
            return;
        }
        this.this$0.checkLoadMore();
    }
}
