/*
 * A mail list screen that loads more mails through the presenter's auto-loading and stays in step
 * with mail changes made elsewhere, delivered over the app event bus. newInstance puts the
 * MailListParams into the arguments under the "params" key. After removals, deletes, reopening or
 * re-login, it asks for async bodies, but only once a list response exists. Whether mails can be
 * moved depends on the provider and folder. Leaving for a detail or compose screen cancels the
 * presenter's pending fetch request.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;

import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.MailUpdateRequest;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.UpdateType;
import jp.selrerex.common.data.mail.MailItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingMailListByMsgIdFragment extends MailListFragment {

    public static LoadingMailListByMsgIdFragment newInstance(MailListParams mailListParams) {
        Bundle args = new Bundle();
        LoadingMailListByMsgIdFragment fragment = new LoadingMailListByMsgIdFragment();
        args.putSerializable("params", mailListParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // view is torn down or in the background; the two calls must stay paired.
        AppEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppEventBus.unregister(this);
    }

    @Override
    protected void moveToDetailActivity(int position) {
        super.moveToDetailActivity(position);
        // The detail screen is started first, then the pending fetch is cancelled, so no list
        // fetch keeps running behind it.
        mailListPresenter.cancelFetcherRequest();
    }

    @Override
    protected void setMoveIconVisible() {
        boolean isVisible = MailHelper.canMove(SelrerexRenewApplicationCore.getInstance(),
                mailListPresenter.getProviderNo(), mailListPresenter.getFolderItem());
        // When moving is allowed, the bulk move icon keeps its current visibility; it is only ever
        // hidden here, never shown.
        mailAdapter.setEnableMove(isVisible);
        if (!isVisible) {
            ivBulkMoveMails.setVisibility(View.GONE);
        }
    }

    @Override
    public void moveToMailComposition(MailListParams params) {
        super.moveToMailComposition(params);
        mailListPresenter.cancelFetcherRequest();
    }

    @Override
    public void onLoadNextMails() {
        // The adapter is marked busy and the bottom loading row is added before auto-loading
        // starts.
        mailAdapter.setBusy(true);
        mailAdapter.insertBottomItem(true);
        mailListPresenter.doAutoLoadingMore();
    }

    @Override
    public void removeMails(List<String> mailIds) {
        super.removeMails(mailIds);
        // The base class handles the removal first, then the same ids are removed from the
        // adapter's message list.
        mailAdapter.removeMailItemsFromMessageList(mailIds);
        checkGetAsyncBody();
    }

    @Override
    public void onDeleteMailSuccess(List<String> mailIds) {
        super.onDeleteMailSuccess(mailIds);
        checkGetAsyncBody();
    }

    @Override
    public void onReopen() {
        super.onReopen();
        checkGetAsyncBody();
    }

    @Override
    public void onReLogin() {
        super.onReLogin();
        // Re-login may refetch the list first; async bodies are then requested only if a response
        // is already held.
        checkGetMailListWhenReopening();
        checkGetAsyncBody();
    }

    private void checkGetAsyncBody() {
        // Without a last response there is no loaded list, so no body request is sent.
        if(mailListPresenter.getLastRespond() != null) {
            mailListPresenter.getMailAsyncBody(0);
        }
    }

    /**
     * Update mail list in case mails are changed from others
     * Called from the other context
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMailsFromOthersContext(MailUpdateRequest request) {
        List<MailItem> requestMailItems = request.getMailItems();

        if (request.getUpdateType() == UpdateType.REMOVE) {
            // The removed count is measured from the adapter. With 20 rows before and 3 matching
            // mails, 17 remain, so the total drops by 3, and mails not in the list never lower it.
            int messageListSizeBefore = mailAdapter.getItemCount();
            //remove mails
            mailAdapter.removeItemMails(requestMailItems);
            int messageListSize = messageListSizeBefore - mailAdapter.getItemCount();

            //update total message
            if (mailListPresenter.getLastRespond() != null) {
                // Only the held response's total changes; with no response there is no total to
                // adjust.
                mailListPresenter.getLastRespond().setTotalCount(mailListPresenter.getLastRespond().getTotalCount() - messageListSize);
            }
        } else {
            // update read status on mails, isRead is true - mark read, false - mark unread.
            boolean isMarkRead = request.isMarkRead();
            // Only mails in both the adapter and the request are updated; request mails not on
            // screen are ignored.
            List<MailItem> sameMails = MailHelper.getCommonList(mailAdapter.getMailItemList(), requestMailItems);
            mailAdapter.updateReadStatus(isMarkRead, sameMails);
        }
    }
}
