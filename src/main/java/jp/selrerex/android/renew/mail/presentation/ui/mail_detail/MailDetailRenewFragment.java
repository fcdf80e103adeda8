/*
 * Shows mail messages one per page in a ViewPager. The starting index, list parameters and
 * optional search condition come from the fragment arguments, while the mail list itself is read
 * each time from the activity's global "MailList" object. Selecting a page runs
 * handlePageSelected, which does one of three things: it jumps away from a dummy item, asks the
 * presenter for more mails when the loading placeholder is reached, or fetches the selected mail's
 * body. Presenter callbacks such as onGetMailContentSuccess, onLoadMoreSuccess,
 * onDeleteMailSuccess and onMoveMailSuccess then update the adapter list and the page fragments.
 * Links tapped inside a mail body are routed by scheme to scheme, phone, composition, file or web
 * link handling. selectedPosition is shared state that most of these paths index the adapter list
 * with, so it must track the pager's current page.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.res.values.StringIds;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.mail.MailCompositionParamsBuilder;
import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.data.mail.MailListParamsBuilder;
import jp.selrerex.android.data.mail.MailReadFlagUpdater;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeCallback;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.StringRes;
import jp.selrerex.android.renew.mail.StyleRes2;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.MailUpdateRequest;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.UpdateType;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MailDetailAdapterListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MailDetailPagerAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewContract;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailView;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MeetingRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * Acts at once as the pager's page listener, the folder tree callback, the page adapter's listener
 * and the presenter's view. The injected presenter is the one handed back from initPresenter.
 */
public class MailDetailRenewFragment extends BaseMailFragment<MailDetailView, MailDetailRenewContract>
        implements ViewPager.OnPageChangeListener, MenuTreeCallback, MailDetailAdapterListener, MailDetailView {

    /**
     * Bundle key for the starting page index. Both getInstance overloads write it and onViewReady
     * reads it.
     */
    public static final String INDEX_KEY = "INDEX_KEY";
    @Inject
    MailDetailRenewPresenter mailDetailRenewPresenter;
    @BindView(R2.id.vpMailDetail)
    ViewPager vpMailDetail;
    /**
     * Created anew in onViewReady. It holds the working mail list, which delete, move and
     * load-more change in place.
     */
    MailDetailPagerAdapter mailDetailViewPagerAdapter;
    private MailListParams mailBundleParams;
    /**
     * Application singleton, taken when the fragment is constructed. The link handlers use it for
     * their flags and for the custom scheme URL.
     */
    private SelrerexApplication mApplication = SelrerexRenewApplicationCore.getInstance();
    private ImageView ivMoveMail;
    private ImageView ivDelete;
    private ImageView ivSnooze;
    private ImageView ivStar;
    /**
     * A new dialog is built on every move-icon click. onGetMenuTree, onGetChildFolder and
     * onGetMenuTreeFailed all write into whichever instance is current at that moment.
     */
    protected FolderTreeDialog menuTreeDialog;

    /**
     * Index of the page being shown. onPageSelected sets it and onLoadMoreSuccess increments it,
     * and most methods use it to index the adapter's list.
     */
    int selectedPosition;

    /**
     * Reply mode kept while a reply waits for the full mail content. It is used again when
     * onGetMailContentSuccess arrives with isReply set.
     */
    private int replyMode;

    /**
     * Set only when the arguments carry "MailSearchCondition". Search mode hides the delete and
     * move icons and sends load-more through searchMails.
     */
    private SearchCondition searchCondition;
    private boolean isSearchMode;

    private WebLinkActionHelper webLinkNetDelegate = null;

    /**
     * Carries no search condition, so the fragment starts outside search mode.
     */
    public static MailDetailRenewFragment getInstance(int selectedItem, MailListParams mailBundleParams) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, selectedItem);
        bundle.putSerializable("params", mailBundleParams);

        MailDetailRenewFragment fragment = new MailDetailRenewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A non-null search condition switches the fragment into search mode once onViewReady reads
     * the arguments.
     */
    public static MailDetailRenewFragment getInstance(int selectedItem, MailListParams mailBundleParams,
                                                      MailListResponse mailListResponse, SearchCondition searchCondition) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, selectedItem);
        bundle.putSerializable("params", mailBundleParams);
        bundle.putSerializable("MailList", mailListResponse);
        bundle.putSerializable("MailSearchCondition", searchCondition);

        MailDetailRenewFragment fragment = new MailDetailRenewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutRes2.fragment_mail_detail;
    }

    @Override
    protected void onViewReady(Bundle bundle) {
        // The adapter is created before the argument check, so it exists even when the fragment
        // was built without arguments.
        mailDetailViewPagerAdapter = new MailDetailPagerAdapter(getFragmentManager());
        if (getArguments() == null) {
            return;
        }
        Bundle bundleArgument = getArguments();
        if (bundleArgument.getSerializable("MailSearchCondition") != null) {
            searchCondition = (SearchCondition) bundleArgument.getSerializable("MailSearchCondition");
            isSearchMode = true;
        }
        selectedPosition = getArguments().getInt(INDEX_KEY);
        mailBundleParams = (MailListParams) getArguments().getSerializable("params");
        // Copies the list parameters into the presenter. Later code such as getBaseBundleParams,
        // updateReadStatus and the move checks reads them back from there.
        mailDetailRenewPresenter.setProviderNo(mailBundleParams.getProviderNo());
        mailDetailRenewPresenter.setActionUrl(mailBundleParams.getRootUri());
        mailDetailRenewPresenter.setTimeZoneId(mailBundleParams.getTimeZoneId());
        mailDetailRenewPresenter.setFolderType(mailBundleParams.getFolderType());
        mailDetailRenewPresenter.setFolderItem(mailBundleParams.getFolderItem());
        mailDetailRenewPresenter.setFolderId(mailBundleParams.getFolderId());
        mailDetailViewPagerAdapter.setMailBundleParams(mailBundleParams);

        // Runs again from onSetMenuToolbar, which first looks up the toolbar icons this call
        // changes.
        setStartingIconVisible();
        setupViewPager();
        webLinkNetDelegate = new WebLinkActionHelper(getMailActivity());
        // The floating button setup receives the inverse of the announce-service check together
        // with the activity's default sub-action buttons.
        getMailActivity().setupFloatingButton(!MailHelper.checkAnnounceService(mailBundleParams), true, getSubActionButtonList());
        getMailActivity().fabCreateMailVisible(true, true);
    }

    @Override
    protected void onSetMenuToolbar() {
        MailActivity activity = getMailActivity();
        if (activity == null) {
            return;
        }
        // Switches the activity to the detail toolbar. setupToolbarEvent must run before
        // setStartingIconVisible, because that is where ivDelete and ivMoveMail are looked up.
        activity.disableNavigation();
        activity.settingToolbar(IdRes.rl_toolbar_detail);
        hideReloadButton();
        activity.hideKeyboard();
        setupToolbarEvent();
        setStartingIconVisible();
    }

    @Override
    protected MailDetailRenewContract initPresenter() {
        return mailDetailRenewPresenter;
    }

    private void setupViewPager() {
        // For an announce service only the selected mail goes into the adapter, as a one-element
        // list. onPageSelected then skips paging logic for this mode.
        if (MailHelper.checkAnnounceService(mailBundleParams)) {
            MailItem item = getMailListResponse().getMailItemList().get(selectedPosition);
            mailDetailViewPagerAdapter.setMailList(Collections.singletonList(item));
        } else {
            mailDetailViewPagerAdapter.setMailList(getMailListResponse().getMailItemList());
        }
        vpMailDetail.setAdapter(mailDetailViewPagerAdapter);
        // The page is set before the listener is added, so this first jump is not reported. The
        // posted runnable then calls onPageSelected itself after the pager has been laid out,
        // which loads the first shown mail.
        vpMailDetail.setCurrentItem(selectedPosition);
        mailDetailViewPagerAdapter.notifyDataSetChanged();
        vpMailDetail.addOnPageChangeListener(this);
        vpMailDetail.post(new Runnable() {
            @Override
            public void run() {
                // The view can be unbound by the time the posted runnable runs.
                if (vpMailDetail != null) {
                    onPageSelected(vpMailDetail.getCurrentItem());
                }
            }
        });
    }

    @Override
    public List<SubActionButton> getSubActionButtonList() {
        return getMailActivity().createDefaultSubActionButtonList();
    }

    @Override
    public void removeCurrentItem() {
        MailItem mail = mailDetailViewPagerAdapter.getMailItem(selectedPosition);
        mailDetailViewPagerAdapter.removeMailItem(mail.getMessageId());
        getMailListResponse().setTotalCount(getMailListResponse().getTotalCount() - 1);
        mailDetailViewPagerAdapter.notifyDataSetChanged();
        if (mailDetailViewPagerAdapter.getCount() == 0) {
            getMailActivity().onBackPressed();
        } else if (selectedPosition < mailDetailViewPagerAdapter.getCount()) {
            vpMailDetail.setCurrentItem(selectedPosition);
            handlePageSelected();
        }
    }

    private void doGetMailContent(int position) {
        // Returns early when the adapter has no fragment for this position yet. A mail not fully
        // fetched gets a progress bar and a content request. A fetched mail with an async body
        // gets an async request. Any other fetched mail is just marked read.
        MailItem mailItem = mailDetailViewPagerAdapter.getMailItem(position);
        MailItemDetailFragment fragment = mailDetailViewPagerAdapter.getFragmentByPosition(vpMailDetail, position);
        if (fragment == null) {
            return;
        }
        if (mailItem.isGotAll()) {
            hideReloadButton();
        }
        if (!mailItem.isGotAll()) {
            fragment.setLoadingProgressbarVisibility(true);
            mailDetailRenewPresenter.getMailContent(mailItem, getMailActivity().getSessionId(), false);
        } else {
            // is asyncBody
            if (mailItem.isAsyncBody()) {
                mailDetailRenewPresenter.getMailAsync(mailItem, getMailActivity().getSessionId());
            } else {
                // Set read flag to true
                fragment.markRead();
            }
        }
    }

    /**
     * Chooses among three cases for the page at selectedPosition: a dummy item, the loading-more
     * placeholder, or an ordinary mail.
     */
    private void handlePageSelected() {
        if (mailDetailViewPagerAdapter.isDummyMailItem(selectedPosition)) {
            // A dummy page is left at once, without animation, for the adapter's last loaded mail.
            vpMailDetail.setCurrentItem(mailDetailViewPagerAdapter.getLastLoadedMail(), false);
        } else if (mailDetailViewPagerAdapter.isLoadingMoreItem(selectedPosition)) {
            // Steps back off the placeholder page before requesting the next batch. Search mode
            // pages with the response's next value, message-id offset providers pass a message id,
            // and other providers page with next.
            vpMailDetail.setCurrentItem(selectedPosition - 1);
            // load more
            MailItem lastMail = mailDetailViewPagerAdapter.getMailList().get(selectedPosition);
            String lastStartId = lastMail.getMessageId();
            if (isSearchMode) {
                mailDetailRenewPresenter.searchMails(searchCondition, getMailActivity().getSessionId(), getMailListResponse().getNext());
            } else if (isSupportMailMessageIdAsOffset()) {
                mailDetailRenewPresenter.loadMoreMailList(getMailActivity().getSessionId(), lastStartId);
            } else {
                mailDetailRenewPresenter.loadMoreByPage(getMailActivity().getSessionId(), getMailListResponse().getNext());
            }
        } else {
            // On the last real item, while the server holds more mails than are loaded, a
            // placeholder page is appended so the next swipe starts loading.
            if (needLoadingMore() && mailDetailViewPagerAdapter.isLastItem(selectedPosition)) {
                // next position is loading more
                mailDetailViewPagerAdapter.addLoadingMoreItem();
                mailDetailViewPagerAdapter.notifyDataSetChanged();
            }
            doGetMailContent(selectedPosition);
        }
    }

    @Override
    public void onLoadMoreFailed() {
        hideLoading();
    }

    @Override
    public void onRespondMeetingSuccess() {
        getCurrentMailItem().setMeetingRequest(false);
        UIUtil.hideKeyboard(getActivity());
        getMailActivity().onBackPressed();
    }

    private boolean needLoadingMore() {
        // Compares the loaded count with the server total. For example, 20 loaded against a total
        // of 35 gives true, and 35 against 35 gives false.
        return getMailListResponse().getMailItemList().size() < getMailListResponse().getTotalCount();
    }

    @Override
    public void onLoadMoreSuccess(MailListResponse response) {
        // Outside search mode, offset providers have the new mails appended by the adapter from
        // the response. Otherwise the placeholder is removed and the new data is merged into the
        // shared response through MailHelper.
        int providerNo = mailBundleParams.getProviderNo();
        if (!isSearchMode && MailHelper.isSupportMailMessageIdAsOffset(providerNo, getMailActivity().getSelrerexApplication())) {
            mailDetailViewPagerAdapter.addMoreItem(response);
        } else {
            mailDetailViewPagerAdapter.removeLoadingMoreItem();
            MailHelper.setNewestDataForLastResponse(getMailListResponse(), response);
        }
        mailDetailViewPagerAdapter.notifyDataSetChanged();
        // Moves one page forward, undoing the step back taken when the placeholder was reached,
        // and handles the new page.
        selectedPosition += 1;
        vpMailDetail.setCurrentItem(selectedPosition, false);
        handlePageSelected();
    }

    @Override
    public void onGetMailContentSuccess(ApiResponse result, boolean isReply) {
        hideReloadButton();
        MailItem mailItem = null;
        if (result instanceof MailListResponse) {
            MailListResponse mailListResponse = (MailListResponse)result;
            mailItem = mailListResponse.getMailItemList().get(0);
        } else {
            mailItem = ((MailPageResult) result).getMailItem();
            mailItem.setGotAll(true);
        }
        List<MailItem> mailItemList = mailDetailViewPagerAdapter.getMailList();
        // Check if current mail is still the mail calling getContent
        if (mailItemList.get(selectedPosition).getMessageId().equals(mailItem.getMessageId())) {
            // Finds the index by message id in the same list, then replaces the stored item and
            // rebuilds that page's view from it. With isReply set, the deferred reply is resumed.
            int index = MailHelper.getItemIndex(mailItem.getMessageId(), mailItemList);
            if (index >= 0) {
                mailItemList.set(index, mailItem);
                MailItemDetailFragment fragment = mailDetailViewPagerAdapter.getFragmentByPosition(vpMailDetail, index);
                fragment.initViewData(mailItem);
                if (isReply) {
                    replyMail(replyMode);
                }
            }
        }
        // The read-status update runs even when the response belongs to a page the user has
        // already left.
        if (!mailItem.isRead()) {
            mailItem.setRead(true);
            updateReadStatus(mailItem);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the new position. In announce-service mode, load-more and content fetching are
        // skipped.
        selectedPosition = position;
        if (!MailHelper.checkAnnounceService(mailBundleParams)) {
            handlePageSelected();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void replyMail(int replyMode) {
        // When the mail body is not fully fetched, the mode is stored and the content is requested
        // with isReply true. onGetMailContentSuccess then calls this method again with the
        // complete item.
        MailItem mailItem = getCurrentMailItem();
        if (!mailItem.isGotAll()) {
            this.replyMode = replyMode;
            mailDetailRenewPresenter.getMailContent(mailItem, getMailActivity().getSessionId(), true);
            return;
        }
        MailCompositionParamsBuilder builder = new MailCompositionParamsBuilder();
        builder.setSendMode(replyMode).setMailItem(getCurrentMailItem());
        // Base parameters come from the presenter's fields, and the composition parameters are
        // attached to them.
        MailListParams params = getBaseBundleParams();
        params.setMailCompositionParams(builder.build());
        moveToMailComposition(params);
    }

    @Override
    public void respondMeetingRequest(MeetingRequest meetingRequest, String comment) {
        // The reply goes only to the sender of the current mail. Its subject joins the request's
        // display name and the mail subject, so display name "D" and subject "S" give "D: S".
        MailItem currentItem = getCurrentMailItem();
        String messageId = currentItem.getMessageId();
        String meetingResponseType = meetingRequest.getType();
        ArrayList<String> emailAddress = new ArrayList<>();
        emailAddress.add(currentItem.getFromAddress().getAddress());
        String subject = meetingRequest.getDisplayName() + ": " + currentItem.getSubject();
        mailDetailRenewPresenter.respondMeeting(getSessionId(), mailDetailRenewPresenter.getProviderNo(), subject, comment,
                                                emailAddress, messageId, meetingResponseType,
                                                currentItem.getProviderNo(), currentItem.getFolderId());
    }

    @Override
    public void menuTreeReload() {
        // Re-requests the root folder tree, for example after a failed load.
        mailDetailRenewPresenter.doGetMenuTree(getSessionId());
    }

    @Override
    public void onDeleteMailSuccess() {
        Toast.makeText(getContext(), getContext().getString(StringRes.mail_was_deleted), Toast.LENGTH_SHORT).show();
        removeCurrentItem();
    }

    @Override
    public void onMoveMailSuccess() {
        Toast.makeText(getContext(), getContext().getString(StringRes.mail_was_moved), Toast.LENGTH_SHORT).show();
        removeCurrentItem();
    }

    private MailItem getCurrentMailItem() {
        // Returns null when selectedPosition is past the end of the adapter list.
        if (selectedPosition >= mailDetailViewPagerAdapter.getCount()) {
            return null;
        }
        return mailDetailViewPagerAdapter.getMailList().get(selectedPosition);
    }

    private MailListResponse getMailListResponse() {
        // Read from the activity on every call, so the count and list changes made here land on
        // the shared object.
        return (MailListResponse) getMailActivity().getGlobalObject("MailList");
    }

    /**
     * Shows the delete and move icons only where the service and the current mode allow them.
     */
    private void setStartingIconVisible() {
        if (mailBundleParams == null) {
            return;
        }
        boolean canDeleteMail = !isSearchMode && MailHelper.serviceCanDelete(getMailListResponse());
        ivDelete.setVisibility(canDeleteMail ? View.VISIBLE : View.GONE);

        FolderItem folderItem = mailDetailRenewPresenter.getFolderItem();
        int providerNo = mailDetailRenewPresenter.getProviderNo();
        boolean canMoveMail = MailHelper.canMove(SelrerexRenewApplicationCore.getInstance(), providerNo, folderItem);
        // The move icon also requires message-id offset support and is hidden in search mode.
        ivMoveMail.setVisibility(canMoveMail && isSupportMailMessageIdAsOffset() && !isSearchMode ? View.VISIBLE : View.GONE);
    }

    public boolean isSupportMailMessageIdAsOffset() {
        // Decides both the load-more path and whether moving mail is allowed, based on the
        // provider number.
        return MailHelper.isSupportMailMessageIdAsOffset(mailBundleParams.getProviderNo(), getMailActivity().getSelrerexApplication());
    }

    protected boolean canCallPhone() {
        // Without an attached activity, phone calls count as unavailable.
        if(getMailActivity() != null) {
            return MailHelper.calCallPhone(getMailActivity());
        }
        return false;
    }

    public List<MeetingRequest> getMeetingResponseTypes() {
        return getMailListResponse().getMeetingResponseTypeList();
    }

    public void handleFabReloadClick() {
        // Re-fetches the page currently shown.
        doGetMailContent(selectedPosition);
    }

    @Override
    public void mailReceiverClick(MailAddress mailAddress) {
        // Tapping a recipient starts a new mail addressed to that address.
        mailLinkActionClicked(mailAddress.getAddress());
    }

    private void mailLinkActionClicked(String mailAddress) {
        // Shared by recipient taps and mailto links. It builds a single-recipient composition with
        // send mode 1001 and opens it.
        List<String> list = new ArrayList<>(1);
        list.add(mailAddress);
        MailCompositionParamsBuilder builder = new MailCompositionParamsBuilder();
        builder.setSendMode(1001).setToList(list);
        MailListParams params = getBaseBundleParams();
        params.setMailCompositionParams(builder.build());
        moveToMailComposition(params);
    }

    private void moveToMailComposition(MailListParams params) {
        // Does nothing when the fragment is no longer attached to a MailActivity.
        if (getMailActivity() != null) {
            getMailActivity().moveToMailComposition(params);
        }
    }

    public MailListParams getBaseBundleParams() {
        // Carries provider, folder id, folder item, folder type and root URI from the presenter.
        // The time zone is not included.
        MailListParamsBuilder builder = new MailListParamsBuilder();
        builder.setProviderNo(mailDetailRenewPresenter.getProviderNo())
               .setFolderId(mailDetailRenewPresenter.getFolderId())
               .setFolderItem(mailDetailRenewPresenter.getFolderItem())
               .setFolderType(mailDetailRenewPresenter.getFolderType())
               .setRootUri(mailDetailRenewPresenter.getActionUrl());
        return builder.build();
    }

    final void deleteMail() {

            // The Yes handler reads the item at selectedPosition when the button is pressed, not
            // when the dialog opened, and sends it to the presenter as a one-item list. No does
            // nothing.
            String title = getString(StringRes2.MailActionList_DeleteConfirmTitle);
            String message = getString(StringRes2.MailDetail_DeleteMail);

            DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), title, message,
                                                              ResourceHelper.getString(StringRes.YesNo_YesBtnLabel),
                                                              ResourceHelper.getString(StringRes.YesNo_NoBtnLabel),
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(DialogInterface dialogInterface, int i) {
                                                                      MailItem currentMailItem = mailDetailViewPagerAdapter.getMailItem(selectedPosition);
                                                                      List<MailItem> mailItems = new ArrayList<>();
                                                                      mailItems.add(currentMailItem);
                                                                      mailDetailRenewPresenter.deleteMail(mailItems, getSessionId());
                                                                  }
                                                              }, new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(DialogInterface dialogInterface, int i) {
                                                                  }
                                                              }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    /**
     * If the node already has children it is toggled. If the folder's children were never fetched
     * (the list is null), the presenter is asked for them and they arrive through
     * onGetChildFolder. Otherwise the children already known are added.
     */
    ExpandFolderClickListener expandFolderClickListener = new ExpandFolderClickListener<FolderItem>() {
        @Override
        public void onExpandFolderClick(MenuTreeNode node, FolderItem item) {
            if (item == null) {
                return;
            }
            if (!node.isEmptyChildren()) {
                menuTreeDialog.toggleNode(node);
                return;
            } else {
                // not have child indexed yet
                if (item.getChildList() == null) {
                    mailDetailRenewPresenter.getFolderList(item, getSessionId());
                    return;
                }
                menuTreeDialog.addChild(item);
            }
        }
    };

    /**
     * Checks in order: the target must allow moves and must not be the current folder. A trash
     * target turns into a delete with confirmation, and any other folder into a move with
     * confirmation.
     */
    TreeNodeClickListener treeNodeClickListener = new TreeNodeClickListener<FolderItem>() {
        @Override
        public void onNodeClicked(MenuTreeNode node, FolderItem item) {
            if (!item.isMoveToEnabled()) {
                showError(getResources().getString(StringIds.MailMove_ErrorTitle),
                          getResources().getString(StringIds.MailMove_FolderMoveError), false);
            } else {
                if (mailDetailRenewPresenter.getFolderId().equals(item.getFolderId())) {
                    showError(getResources().getString(StringIds.MailMove_ErrorTitle),
                              getResources().getString(StringIds.MailMove_FolderError), false);
                } else {
                    if (item.getFolderType() == FolderType.TRASH) {
                        dismissMenuTreeDialog();
                        deleteMail();
                    } else {
                        // move item
                        moveMails(item);
                    }
                }
            }
        }
    };

    final void moveMails(FolderItem targetFolderItem) {
        // The tree dialog is closed before confirming, and the message names the target folder.
        // Yes moves the mail at selectedPosition as it is when the button is pressed.
        dismissMenuTreeDialog();
        String title = getString(StringRes.MoveMail_Dialog_Title);
        String message = getString(StringRes.MoveMail_Dialog_Message, targetFolderItem.getName());

        DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), title, message,
                                                          ResourceHelper.getString(StringRes.YesNo_YesBtnLabel),
                                                          ResourceHelper.getString(StringRes.YesNo_NoBtnLabel),
                                                          new DialogInterface.OnClickListener() {
                                                              @Override
                                                              public void onClick(DialogInterface dialogInterface, int i) {
                                                                  mailDetailRenewPresenter.moveMails(targetFolderItem,
                                                                                                     mailDetailViewPagerAdapter.getMailList().get(selectedPosition),
                                                                                                     getSessionId());
                                                              }
                                                          }, new DialogInterface.OnClickListener() {
                                                              @Override
                                                              public void onClick(DialogInterface dialogInterface, int i) {
                                                              }
                                                          }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    // region Menu Tree Dialog

    public void dismissMenuTreeDialog() {
        if (menuTreeDialog != null || menuTreeDialog.isShowing()) {
            menuTreeDialog.dismiss();
        }
    }

    // endregion

    public void setupToolbarEvent() {
        // Looks up the icons in the activity's detail toolbar and wires delete and move. Each move
        // click shows a fresh dialog and requests the root tree, which onGetMenuTree later fills
        // in.
        View toolbarMailDetail = getMailActivity().getRlToolbarMailDetail();

        ivMoveMail = toolbarMailDetail.findViewById(IdRes.iv_toolbar_detail_folder);
        ivDelete = toolbarMailDetail.findViewById(IdRes.iv_toolbar_detail_trash);
        ivSnooze = toolbarMailDetail.findViewById(IdRes.iv_toolbar_detail_snooze);
        ivStar = toolbarMailDetail.findViewById(IdRes.iv_toolbar_detail_star);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMail();
            }
        });
        ivMoveMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the MenuTreeCallback, so the dialog's reload action
                // calls menuTreeReload.
                menuTreeDialog = new FolderTreeDialog(getContext(),
                                                      StyleRes2.TransparentDialog,
                                                      MailDetailRenewFragment.this,
                                                      expandFolderClickListener,
                                                      treeNodeClickListener);
                menuTreeDialog.show();
                mailDetailRenewPresenter.doGetMenuTree(getSessionId());
            }
        });

    }

    @Override
    public void onGetMenuTree(List<FolderItem> items) {
        showMenuTreeDialog(items);
    }

    @Override
    public void onGetChildFolder(List<FolderItem> items) {
        // Children are added to the dialog that is open at that moment.
        menuTreeDialog.addChildren(items);
    }

    @Override
    public void onGetMenuTreeFailed() {
        menuTreeDialog.showReloadButton();
    }

    private void showMenuTreeDialog(List<FolderItem> menuTreeList) {
        // A null or empty tree leaves the dialog unchanged.
        if (menuTreeList == null || menuTreeList.size() < 1) {
            return;
        }
        if (menuTreeDialog != null) {
            menuTreeDialog.setupFolderTree(menuTreeList);
        }
    }

    @Override
    public void onGetMailContentFailed() {
        // Shows the reload button and swaps the current page's spinner for an error view. The
        // reload button later runs doGetMailContent through handleFabReloadClick.
        showReloadButton();
        MailItemDetailFragment fragment = mailDetailViewPagerAdapter.getFragmentByPosition(vpMailDetail, selectedPosition);
        fragment.setLoadingProgressbarVisibility(false);
        fragment.initErrorData();
    }

    @Override
    public void onReopen() {
        // On reopening, the toolbar and icon visibility are set up again.
        onSetMenuToolbar();
    }

    @Override
    public void onReLogin() {
    }


    @Override
    public void updateReadStatus(MailItem mailItem) {
        // First posts the new read flag on the event bus, then sends it to the server through
        // MailReadFlagUpdater. Read/unread changes are enabled only when a folder item exists and
        // allows them.
        if (mailItem == null) {
            return;
        }
        // notify listeners of the new read status, then send it to the server
        AppEventBus.post(MailUpdateRequest.getInstance(Collections.singletonList(mailItem), UpdateType.UNREAD_READ_STATUS, mailItem.isRead()));
        int providerNo = mailDetailRenewPresenter.getProviderNo();
        FolderItem folderItem = mailDetailRenewPresenter.getFolderItem();

        SelrerexApplication selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        MailApi mailApi = MailHelper.getMailService(selrerexApplication, getMailListResponse().getUrl());
        // The service entry is found by provider number in the application's global "ServiceList".
        ServiceItem serviceItem = ServiceItemUtil.getServiceItem((List) selrerexApplication.getGlobalObject("ServiceList"), providerNo);
        MailReadFlagUpdater.getInstance(getSessionId(), providerNo)
                           .update(selrerexApplication, mailApi, getSessionId(), serviceItem,
                                   folderItem != null && folderItem.enableSetReadUnread, mailItem);
    }

    @Override
    public boolean webViewLinkActionClicked(String url) {
        // Branches are tried in order, and true means the link was handled here. Custom-scheme
        // URLs are always consumed; a valid one is stored and the activity finishes. Links that
        // match no branch also return true, so they are not loaded.
        if (SchemeUrlUtil.isSchemeUrl(mApplication.getCustomSchemeUrl(), url)) {
            TimerBaseActivity activity = (TimerBaseActivity) getActivity();
            if (UriSchemeHandler.isValid(activity.getServiceList(), activity.getAccountList(), mApplication.getCustomSchemeUrl(), url)) {
                UriSchemeHandler.setUrlScheme(url);
                getActivity().finish();
            }
            return true;
        }
        if (url.startsWith("tel:") && isTelLinkActionFlag()) {
            return LinkActionHelper.shouldOverrideUrlLoadingTel(url, (TimerBaseActivity) getActivity());
        } else if (url.startsWith("mailto:") && isMailLinkActionFlag()) {
            // replaceAll strips every "mailto:" in the string, so "mailto:a@b" becomes "a@b".
            mailLinkActionClicked(url.replaceAll("mailto:", ""));
            return true;
        } else if (LinkActionHelper.isFolderFile(url) && isFolderFileLinkActionFlag()) {
            return ((LinkifyBaseActivity) getActivity()).shouldOverrideUrlLoadingFileLink(url);
        } else if (LinkActionHelper.isUrlLinkActionFlag(url, mApplication)) {
            return shouldOverrideUrlLoadingURLNew(url);
        }
        return true;
    }

    public void openZipLink(String messageId, String zipUrl, int providerNo) {
        // Delegates to the visible page's fragment. Nothing happens if that fragment has not been
        // created.
        MailItemDetailFragment mailItemDetailFragment = mailDetailViewPagerAdapter.getFragmentByPosition(vpMailDetail, selectedPosition);
        if (mailItemDetailFragment == null) {
            return;
        }
        mailItemDetailFragment.openZipLink(messageId, zipUrl, providerNo);
    }

    private boolean shouldOverrideUrlLoadingURLNew(@NonNull String url) {
        // When the server supports web link queries, non-http(s) URLs are swallowed, and http(s)
        // URLs go to the presenter with the web link helper. Otherwise LinkActionHelper decides.
        if (mApplication.isWeblinkQuerySupportServer()) {
            if (!WebLinkActionHelper.isHttpOrHttpsScheme(url)) {
                return true;
            }
            mailDetailRenewPresenter.webLinkClick(getSessionId(), url, webLinkNetDelegate);
            return true;
        }
        return LinkActionHelper.shouldOverrideUrlLoadingURL((TimerBaseActivity)getActivity(), url, mApplication);
    }

    private boolean isFolderFileLinkActionFlag() {
        return mApplication.isFolderFileLinkActionFlag();
    }

    private boolean isMailLinkActionFlag() {
        return mApplication.isMailLinkActionFlag();
    }

    private boolean isTelLinkActionFlag() {
        // Requires both the application flag and phone capability. In Mcfgw mode with a non-empty
        // 050 action URI, the result is true if the 050 application exists and falls back to
        // isAppBootMode otherwise. All other qualifying cases give true.
        if (mApplication.isTelLinkActionFlag() && canCallPhone()) {
            if (mApplication.isMcfgwMode()) {
                String url050app = mApplication.getZero50plusActionUri();
                boolean isAppBootMode = mApplication.isAppBootMode();
                if (!StringUtils.isEmpty(url050app)) {
                    if(((BaseActivity)getActivity()).exists050Application()){
                        return true;
                    }else{
                        return isAppBootMode;
                    }
                }
            }
            return true;
        }
        return false;
    }


    @Override
    public void showLoading(){
        // Loading indicators belong to the activity, and these calls do nothing while the fragment
        // is detached.
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showLoading();
        }
    }

    @Override
    public void hideLoading(){
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.hideLoading();
        }
    }

    public void hideReloadButton() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.setVisibilityFabReload(false);
        }
    }

    public void showReloadButton() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            // The second argument is the inverse of the announce-service check, the same value the
            // floating button setup receives.
            mailActivity.setVisibilityFabReload(true, !MailHelper.checkAnnounceService(mailBundleParams));
        }
    }

    @Override
    public void showError(String title, String message, boolean needFinish) {
        // Errors are shown by the activity. needFinish is passed through and is false for the
        // folder move errors here.
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showError(title, message, needFinish);
        }
    }
}
