package jp.selrerex.android.renew.mail.presentation.ui.list.adapter;

import android.view.View;

import jp.selrerex.common.data.mail.MailItem;

/**
 * Row click listener. It forwards the item and position captured when the row was bound, not
 * looked up at click time.
 */
class MailListAdapter$2 implements View.OnClickListener
{
    final MailListAdapter this$0;
    final /* synthetic */ MailItem val$item;
    final /* synthetic */ int val$position;
    
    MailListAdapter$2(final MailListAdapter this$0, final MailItem val$item, final int val$position) {
        this.this$0 = this$0;
        this.val$item = val$item;
        this.val$position = val$position;
    }
    
    @Override
    public void onClick(final View view) {
        this.this$0.onRecyclerViewItemClick.onItemClick(view, this.val$item, this.val$position);
    }
}
