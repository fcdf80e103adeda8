package jp.selrerex.android.renew.mail.presentation.ui.list.adapter;

import android.view.View;

import jp.selrerex.android.renew.mail.presentation.ui.list.holder.MailListHolder;
import jp.selrerex.common.data.mail.MailItem;

/**
 * Click listener that runs the same updateReadStatus action as the read-status swipe button, for the
 * bound item and holder, without collapsing the swipe layout.
 */
class MailListAdapter$5 implements View.OnClickListener
{
    final MailListAdapter this$0;
    final /* synthetic */ MailItem val$item;
    final /* synthetic */ MailListHolder val$mailListHolder;
    
    MailListAdapter$5(final MailListAdapter this$0, final MailItem val$item, final MailListHolder val$mailListHolder) {
        this.this$0 = this$0;
        this.val$item = val$item;
        this.val$mailListHolder = val$mailListHolder;
    }
    
    @Override
    public void onClick(final View view) {
        this.this$0.updateReadStatus(this.val$item, this.val$mailListHolder);
    }
}
