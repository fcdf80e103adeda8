/*
 * A mail list screen that loads the next page on demand. Each load cancels every pending request,
 * dismisses the refresh indicator, then either continues step-wise loading or fetches a page, as
 * the presenter decides. Moving mails is always turned off here. Re-login refreshes the whole
 * list. Removals request async bodies with no check for a prior response, and changes made
 * elsewhere update rows, the total, and a running deleted-item count.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.MailUpdateRequest;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.UpdateType;
import jp.selrerex.common.data.mail.MailItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingMailListByPagingFragment extends MailListFragment {

    public static LoadingMailListByPagingFragment newInstance(MailListParams mailListParams) {
        Bundle args = new Bundle();
        LoadingMailListByPagingFragment fragment = new LoadingMailListByPagingFragment();
        args.putSerializable("params", mailListParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setMoveIconVisible() {
        // Unlike the message-id variant, moving is never offered here, whatever the folder.
        mailAdapter.setEnableMove(false);
        ivBulkMoveMails.setVisibility(View.GONE);
    }

    @Override
    public void onReLogin() {
        super.onReLogin();
        // Re-login reloads the list through refreshMailList(false) instead of only asking for
        // async bodies.
        refreshMailList(false);
    }

    @Override
    public void onLoadNextMails() {
        // Changing the adapter while RecyclerView computes a layout throws, so the request is
        // dropped and no bottom row is added.
        if (rvMail.isComputingLayout()) {
            return;
        }

        mailAdapter.setBusy(true);
        // All pending requests are cancelled and the pull-to-refresh indicator closed before the
        // next load starts.
        mailListPresenter.cancelAllRequest();
        dismissRefreshLayout();
        mailAdapter.insertBottomItem(true);
        // The presenter picks the path: step-wise loading while it says so, else a page request.
        if (mailListPresenter.isGetMailByStep()) {
            mailListPresenter.doGetMailByStep();
        } else {
            //Get next mails
            mailListPresenter.getMailByPage(1);
        }
    }

    @Override
    public void removeMails(List<String> mailIds) {
        super.removeMails(mailIds);
        mailAdapter.removeMailItemsFromMessageList(mailIds);
        //get async body
        mailListPresenter.getMailAsyncBody(0);
    }

    @Override
    public void updateMailList() {
        super.updateMailList();
    }

    /**
     * Update mail list in case mails are changed from others
     * Called from the other context
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMailsFromOthersContext(MailUpdateRequest request) {
        List<MailItem> requestMailItems = request.getMailItems();

        if (request.getUpdateType() == UpdateType.REMOVE) {
            int messageListSizeBefore = mailAdapter.getItemCount();
            //remove mails
            mailAdapter.removeItemMails(requestMailItems);
            int messageListSize = messageListSizeBefore - mailAdapter.getItemCount();

            //update total message
            if (mailListPresenter.getLastRespond() != null) {
                mailListPresenter.getLastRespond().setTotalCount(mailListPresenter.getLastRespond().getTotalCount() - messageListSize);
            }
            // The deleted count grows by the rows actually removed: 2 earlier plus 3 now gives 5.
            mailListPresenter.setDeletedItemCount(mailListPresenter.getDeletedItemCount() + messageListSize);
        } else {
            // update read status on messages, isRead is true - mark read, false - mark unread.
            boolean isMarkRead = request.isMarkRead();
            List<MailItem> sameMessages = MailHelper.getCommonList(mailAdapter.getMailItemList(), requestMailItems);
            // Only mails present both on screen and in the request get the new read status.
            mailAdapter.updateReadStatus(isMarkRead, sameMessages);
        }
    }
}
