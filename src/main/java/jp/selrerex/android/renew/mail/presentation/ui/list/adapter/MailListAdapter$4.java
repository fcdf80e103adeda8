package jp.selrerex.android.renew.mail.presentation.ui.list.adapter;

import android.view.View;

import jp.selrerex.common.data.mail.MailItem;

/**
 * Long-click listener that forwards the bound item and position. Returning true consumes the
 * event, so no ordinary click follows.
 */
class MailListAdapter$4 implements View.OnLongClickListener
{
    final MailListAdapter this$0;
    final /* synthetic */ MailItem val$item;
    final /* synthetic */ int val$position;
    
    MailListAdapter$4(final MailListAdapter this$0, final MailItem val$item, final int val$position) {
        this.this$0 = this$0;
        this.val$item = val$item;
        this.val$position = val$position;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        this.this$0.onRecyclerViewItemClick.onItemLongClick(view, this.val$item, this.val$position);
        return true;
    }
}
