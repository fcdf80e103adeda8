package jp.selrerex.android.renew.mail.presentation.ui.list.adapter;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeItemClickListener;
import jp.selrerex.android.renew.mail.presentation.ui.list.holder.MailListHolder;
import jp.selrerex.common.data.mail.MailItem;

/**
 * Handles taps on swipe menu buttons; b picks the side. True checks star and read status, and
 * false checks move and delete. Star taps do nothing, and every acting branch collapses the swipe
 * layout first.
 */
class MailListAdapter$3 implements SwipeItemClickListener
{
    final MailListAdapter this$0;
    final /* synthetic */ MailListHolder val$mailListHolder;
    final /* synthetic */ MailItem val$item;
    final /* synthetic */ int val$position;
    
    MailListAdapter$3(final MailListAdapter this$0, final int val$position, final MailListHolder val$mailListHolder, final MailItem val$item) {
        this.this$0 = this$0;
        this.val$position = val$position;
        this.val$mailListHolder = val$mailListHolder;
        this.val$item = val$item;
    }
    
    @Override
    public void onSwipeItemClick(final boolean b, final int n) {
        // selectedItem is set before any branch so showMenuTree and showDeleteMailConfirm act on
        // this row.
        this.this$0.selectedItem = this.this$0.mailItemList.get(this.val$position);
        if (b) {
            if (n == this.this$0.starIndex) {
                return;
            }
            if (n == this.this$0.readStatusIndex) {
                this.val$mailListHolder.swipeLayout.collapseAll(true);
                this.this$0.updateReadStatus(this.val$item, this.val$mailListHolder);
                return;
            }
            final int snoozeIndex = this.this$0.snoozeIndex;
        }
        else {
            if (n == this.this$0.moveIndex) {
                this.val$mailListHolder.swipeLayout.collapseAll(true);
                this.this$0.mailAdapterCallback.showMenuTree();
                return;
            }
            if (n == this.this$0.deleteIndex) {
                this.val$mailListHolder.swipeLayout.collapseAll(true);
                this.this$0.mailAdapterCallback.showDeleteMailConfirm();
            }
        }
    }
}
