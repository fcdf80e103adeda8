/*
 * Shows one mail folder or announcement service as a list with pull-to-refresh, filtering, search,
 * opening of mails and drafts, and a bulk mode for deleting, moving and marking mails read.
 * Creation picks one of two concrete subclasses; the arguments bundle carries the list parameters,
 * which are copied into the injected presenter before the view is built. User actions call
 * presenter methods, and results come back through the view callbacks, which update the adapter,
 * the activity's toolbar and floating buttons, or open dialogs and other fragments. The
 * presenter's folder state and the adapter's item list are the shared state, and `currentPosition`
 * links a tap to the asynchronous reply that finishes it. Folder switches and advanced searches
 * arrive as event-bus events, delivered only while the fragment is registered between `onCreate`
 * and `onDestroy`.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.mail.MailCompositionParamsBuilder;
import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.data.mail.MailListParamsBuilder;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButtonBuilder;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeCallback;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.renew.core.navigation.FragmentNavigator;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.base.listener.AttachItemListener;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.ui.list.adapter.MailFilter;
import jp.selrerex.android.renew.mail.presentation.ui.list.adapter.MailListAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListActions;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListView;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.maillist.MailMenuTreeView;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.announce.AnnounceActions;
import jp.selrerex.common.data.announce.ServiceActionResponse;
import jp.selrerex.common.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** メール一覧画面 */
public abstract class MailListFragment
    extends BaseMailFragment<MailListView, MailListActions>
    implements SwipeRefreshLayout.OnRefreshListener, MenuTreeCallback,
    AttachItemListener<MailItem>, MailListView, MailMenuTreeView {

    /**
     * Request code passed to `setTargetFragment` when opening composition; `onActivityResult` acts
     * only on results carrying it.
     */
    public static final int MAIL_LIST_REQUEST_CODE = 1;
    /**
     * Intent extra key under which the composition screen returns a draft to remove from this list
     * by message id.
     */
    public static final String MAIL_TO_DELETE_KEY = "MAIL_TO_DELETE";

    @BindView(R2.id.rl_search_result) RelativeLayout rlSearchResult;
    @BindView(R2.id.swipe_layout_to_refresh) SwipeRefreshLayout swipeLayoutToRefresh;
    @BindView(R2.id.tv_search_count) TextView tvSearchResultCount;
    @BindView(R2.id.ll_loading) LinearLayout llLoading;
    @BindView(R2.id.pgr_bar) ProgressBar prgLoading;
    @BindView(R2.id.rv_mail) RecyclerView rvMail;
    @BindView(R2.id.bottom_bar_select) LinearLayout bottomBar;
    @BindView(R2.id.iv_bulk_delete_mails) ImageView ivBulkDeleteMails;
    @BindView(R2.id.iv_bulk_move_mails) ImageView ivBulkMoveMails;
    @BindView(R2.id.iv_bulk_update_read_status) ImageView ivBulkUpdateReadStatus;
    @Inject MailListPresenter mailListPresenter;

    /**
     * Holds the displayed mails, the selection and bulk-mode flags; every list operation here
     * reads or changes it.
     */
    protected MailListAdapter mailAdapter;
    private String currentTitle;
    /**
     * The three bulk-toolbar views below belong to the activity's toolbar, not this layout, and
     * are bound by `setupBulkToolbarView`.
     */
    protected TextView tvSelectedCount;
    protected ImageView ivBackBulkMode;
    protected ImageView ivSelectAll;
    /**
     * Level 0 shows "not all selected" and level 1 "all selected"; `setSelectionForAllItems` and
     * `isSelectAllMode` read this level as state.
     */
    protected LevelListDrawable selectAllLevelList;
    /**
     * Level 1 means the selection holds an unread mail, so the bulk action marks read; level 0
     * means mark unread; level 2 means nothing is selected.
     */
    protected LevelListDrawable mailReadStatusLevelList;
    /**
     * Position of the last tapped mail; asynchronous body, draft and detail callbacks use it to
     * find the item the reply belongs to.
     */
    private int currentPosition;
    protected Dialog appDialog;
    /**
     * Created anew by each `showMenuTree` call; the tree callbacks dereference it, so they must
     * only fire after a dialog exists.
     */
    protected FolderTreeDialog menuTreeDialog;
    protected MailListParams mailBundleParams;

    /**
     * Chooses the message-id paging subclass when the provider supports message ids as offsets,
     * else the page-number subclass. The `setArguments` call here replaces whatever arguments the
     * subclass factory set, and `handleArguments` reads the params back from the "params" key.
     */
    public static MailListFragment newInstance(MailListParams params, MailActivity activity) {
        Bundle bundle = new Bundle();
        MailListFragment fragment;
        if (MailHelper.isSupportMailMessageIdAsOffset(params.getProviderNo(), activity.getSelrerexApplication())) {
            fragment = LoadingMailListByMsgIdFragment.newInstance(params);
        } else {
            fragment = LoadingMailListByPagingFragment.newInstance(params);
        }
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mail_list;
    }

    @Override
    protected MailListActions initPresenter() {
        return mailListPresenter;
    }

    /**
     * Runs before `onViewReady`, which dereferences `mailBundleParams`, so this is what makes the
     * params available to view setup.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        mailBundleParams = (MailListParams) arguments.getSerializable("params");
        initPresenterParams();
    }

    /**
     * Seeds the presenter's folder state from the bundle; later folder switches overwrite the
     * presenter's copy, while `mailBundleParams` keeps the values it was created with.
     */
    protected void initPresenterParams() {
        mailListPresenter.setProviderNo(mailBundleParams.getProviderNo());
        mailListPresenter.setFolderType(mailBundleParams.getFolderType());
        mailListPresenter.setFolderId(mailBundleParams.getFolderId());
        mailListPresenter.setTimeZoneId(mailBundleParams.getTimeZoneId());
        mailListPresenter.setCount((mailBundleParams.getCount()));
        mailListPresenter.setActionUrl(mailBundleParams.getRootUri());
        mailListPresenter.setFolderItem(mailBundleParams.getFolderItem());
    }

    /**
     * `ivSelectAll` is dereferenced here, so `onSetMenuToolbar` must already have run
     * `setupBulkToolbarView`. The list is requested before the swipe listener is attached, so the
     * first load comes from `getList`, not from a refresh.
     */
    @Override protected void onViewReady(final Bundle savedInstanceState) {
        currentTitle = mailBundleParams.getServiceName();
        getMailActivity().changeMailListTitle(currentTitle);
        setupRecyclerView();
        setVisibilityFabReload(false);
        getList();
        swipeLayoutToRefresh.setColorSchemeColors(getResources().getColor(R.color.primary_blue));
        swipeLayoutToRefresh.setOnRefreshListener(this);
        selectAllLevelList = (LevelListDrawable) ivSelectAll.getDrawable();
        selectAllLevelList.setLevel(0);
        mailReadStatusLevelList = (LevelListDrawable) ivBulkUpdateReadStatus.getDrawable();
        selectAllLevelList.setLevel(0);

        // Folders where reading is not enabled hide the bulk read-status icon from the start.
        if (!MailHelper.enableRead(mailListPresenter.getFolderItem())) {
            ivBulkUpdateReadStatus.setVisibility(View.GONE);
        }

        /** アプリの文字サイズをセットするときに使用 */
        FontScale fontSize = MailMenuState.getInstance().getScaleLevel();
        ScalableViewUtil.setTextSizeForTextView(swipeLayoutToRefresh, fontSize);
    }

    /**
     * Registration is required for `searchAdvanced` and `switchFolder` to receive events; it is
     * undone in `onDestroy`.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEventBus.register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        AppEventBus.unregister(this);
    }

    /**
     * Called when this fragment becomes visible again: the toolbar is rebuilt first, then the list
     * is reloaded only when no response is cached.
     */
    @Override public void onReopen() {
        onSetMenuToolbar();
        checkGetMailListWhenReopening();
    }

    /**
     * Without an activity it returns before `setupBulkToolbarView`, so the bulk toolbar views stay
     * unbound.
     */
    @Override protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        mailActivity.changeMailListTitle(currentTitle);
        mailActivity.enableNavigation();
        mailActivity.hideKeyboard();
        mailActivity.setSearchIconVisible();
        mailActivity.settingToolbar(R.id.rl_toolbar_normal_mode);
        mailActivity.setupFloatingButton(false, true, getSubActionButtonList());
        mailActivity.fabCreateMailVisible(true, false);
        setupBulkToolbarView();
    }

    /**
     * Starts from a copy of the activity's default buttons so adding the search button cannot
     * alter the activity's list; the search button is added only when `serviceCanSearch` allows
     * it.
     */
    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        SubActionButton searchButton = new SubActionButtonBuilder(
            getContext(),
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    getMailActivity().moveToAdvanceSearchFragment();
                }
            })
            .setButtonIcon(R.drawable.ic_search_advance).build();
        List<SubActionButton> buttonList = new ArrayList<>(getMailActivity().createDefaultSubActionButtonList());
        if (serviceCanSearch()) {
            buttonList.add(searchButton);
        }
        return buttonList;
    }

    /**
     * A cached response means the adapter still holds its items, so only a redraw is needed;
     * `setBusy(false)` undoes the busy flag set by `moveToDetailActivity` when the detail screen
     * was opened.
     */
    protected void checkGetMailListWhenReopening() {
        MailListResponse mailReponse = mailListPresenter.getLastRespond();
        if (mailReponse == null) {
            doGetMailList();
        } else {
            mailAdapter.notifyDataSetChanged();
            // 状態を復帰コントロール
            mailAdapter.setBusy(false);
        }
    }

    /**
     * Disables load-more and cancels pending calls first, so replies from the old request cannot
     * mix with the new first page.
     */
    public void handleFabReloadClick() {
        enableLoadMore(false);
        mailListPresenter.cancelAllRequest();
        getList();
    }

    /**
     * Returns false when no action URL is set or when it names one of the three services listed;
     * any other URL allows search.
     */
    private boolean serviceCanSearch() {
        String rootUrl = mailListPresenter.getActionUrl();
        if (rootUrl == null) {
            return false;
        } else if (rootUrl.equals("Pop.do")
            || rootUrl.equals("Draft.do")
            || rootUrl.equals("Announce.do")) {
            return false;
        }
        return true;
    }

    public abstract void onLoadNextMails();

    protected abstract void setMoveIconVisible();

    /**
     * The delete permission comes from the last server response, and the adapter and the bulk icon
     * are kept in step with it.
     */
    @Override
    public void setDeleteIconVisible() {
        boolean extraBulkOperationEnable = MailHelper.serviceCanDelete(mailListPresenter.getLastRespond());
        mailAdapter.setEnableDelete(extraBulkOperationEnable);
        ivBulkDeleteMails.setVisibility(extraBulkOperationEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Read-status permission depends on the folder, so it is set on the adapter and on the bulk
     * icon together.
     */
    public void setReadStatusIconVisible() {
        boolean extraBulkOperationEnable = MailHelper.enableRead(mailListPresenter.getFolderItem());
        mailAdapter.setEnableSetRead(extraBulkOperationEnable);
        ivBulkUpdateReadStatus.setVisibility(extraBulkOperationEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter must exist before the three visibility methods run, since each of them sets a
     * flag on it.
     */
    protected void setupRecyclerView() {
        rvMail.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvMail.setLayoutManager(mLayoutManager);
        mailAdapter = new MailListAdapter(getContext(), mailBundleParams.getFolderType(), this);
        mailAdapter.setLoadMore(this);
        mailAdapter.setAnnounceService(MailHelper.checkAnnounceService(mailBundleParams));
        setReadStatusIconVisible();
        setMoveIconVisible();
        setDeleteIconVisible();
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        rvMail.addItemDecoration(dividerItemDecoration);
        rvMail.setAdapter(mailAdapter);
        mailAdapter.notifyDataSetChanged();
        setupLoadingMore();
    }

    protected void setupLoadingMore() {
        mailAdapter.setupAutoLoading(rvMail);
    }

    /**
     * Clears the busy flag and cancels requests in any case; the first page is fetched again only
     * when `refreshFromServer` is true, so false just stops current loading.
     */
    public void refreshMailList(boolean refreshFromServer) {
        enableLoadMore(false);
        mailAdapter.setBusy(false);
        mailListPresenter.cancelAllRequest();
        if (refreshFromServer) {
            mailListPresenter.getFirstListMail(true, getSessionId());
        }
    }

    /**
     * The first condition selects the announcement service; a non-empty base message id marks a
     * launch from a notification.
     */
    private void getList() {
        if (MailHelper.checkAnnounceService(mailBundleParams) &&  // お知らせAPIでかつ
            !StringUtils.isEmpty(mailBundleParams.getBaseMessageId())) {  // 通知から画面を遷移してきた場合
            // 一覧ではなく通知に対応するお知らせのみ取得
            mailListPresenter.getAnnonceBaseOnNotification(mailBundleParams.getBaseMessageId());
        } else {
            mailListPresenter.getFirstListMail(false, getSessionId());
        }
    }

    /**
     * Turns the adapter's automatic next-page loading on or off.
     */
    @Override public void enableLoadMore(boolean loadMore) {
        mailAdapter.setEnableLoadMore(loadMore);
    }

    /**
     * True only at level 1; level 2, set when nothing is selected, counts as "mark unread".
     */
    protected boolean isMarkRead() {
        return mailReadStatusLevelList.getLevel() == 1;
    }

    /**
     * Searches by sender address: the keyword is checked against the from-address length limit
     * and, when accepted, search mode 10 with that address opens the search screen; otherwise an
     * error dialog is shown.
     */
    public void simpleSearchMail(String searchKeyword, final SecureEditText txtUserSearch) {
        final MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        ParamKey fromId = ParamKey.fromAddr;
        if (mailActivity.checkInputLength(fromId, searchKeyword)) {
            mailActivity.setLnSearchSuggestionVisible(false);
            mailActivity.setAllFabVisible(true);
            SearchCondition mSearchCond = new SearchCondition();
            mSearchCond.setSearchMode(10);
            mSearchCond.setSearchFromAddr(searchKeyword);
            moveToSearchingFragment(mSearchCond);
        } else {
            String alertTitle = mailActivity.getInputLengthErrorTitle();
            String alertMsg = mailActivity.getInputLengthErrorMessage(fromId);
            showError(alertTitle, alertMsg, false);
        }
    }

    /**
     * Builds the search params from the presenter's current folder, not the bundle, so a search
     * after `switchFolder` targets the folder now shown.
     */
    private void moveToSearchingFragment(SearchCondition mSearchCond) {
        MailListParamsBuilder searchParamsBuilder = new MailListParamsBuilder();
        searchParamsBuilder.setFolderId(mailListPresenter.getFolderId())
            .setProviderNo(mailListPresenter.getProviderNo())
            .setRootUri(mailListPresenter.getActionUrl())
            .setFolderType(mailListPresenter.getFolderType())
            .setFolderItem(mailListPresenter.getFolderItem());
        SearchingMailFragment searchingFragment = SearchingMailFragment.newInstance(
            searchParamsBuilder.build(), mSearchCond);
        FragmentNavigator.openFragmentWithAnim(getMailActivity(), R.id.left_container, searchingFragment, true);
    }

    /**
     * Ends a next-page load by removing the adapter's bottom item and clearing the busy flag so
     * another load can start.
     */
    @Override public void endLoadMore() {
        mailAdapter.removeBottomItem();
        mailAdapter.setBusy(false);
    }

    @Override public void hideLoadingProgressBar() {
        prgLoading.setVisibility(View.GONE);
    }

    @Override public void showLoadingProgressBar() {
        prgLoading.setVisibility(View.VISIBLE);
    }

    @Override public void setVisibilityFabReload(boolean visibility) {
        getMailActivity().setVisibilityFabReload(visibility, false);
    }

    /**
     * The ids are not used; the only effect is leaving bulk mode without clearing the selection.
     */
    @Override public void removeMails(List<String> mailIds) {
        closeBulkMode(false);
    }

    /**
     * Returns null while detached from the activity, and that null is passed on to presenter
     * requests.
     */
    @Override public String getSessionId() {
        if (getMailActivity() == null) {
            return null;
        }
        return getMailActivity().getSessionId();
    }

    /**
     * In bulk mode the selected count is refreshed, since the redraw may change which items are
     * selected.
     */
    @Override public void updateMailList() {
        mailAdapter.notifyDataSetChanged();
        if (mailAdapter.isBulkMode()) {
            changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
        }
    }

    @Override public void updateRange(int posStart, int count) {
        mailAdapter.notifyItemRangeChanged(posStart, count);
        if (mailAdapter.isBulkMode()) {
            changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
        }
    }

    /**
     * Merges refreshed items into the list: each new item whose message id matches a current one
     * takes over that slot but keeps the local read and selected flags. For example, current ids
     * [A, B] with new ids [B, C] replace only index 1; C is ignored. Only the first match per id
     * is replaced because of the `break`.
     */
    @Override public void updateMailItems(Object response) {
        if (!(response instanceof MailListResponse)) {
            return;
        }
        List<MailItem> newMails = ((MailListResponse) response).getMailItemList();
        List<MailItem> currentItems = mailAdapter.getMailItemList();
        for (MailItem newMailItem : newMails) {
            for (int i = 0, size = currentItems.size(); i < size; i++) {
                MailItem currentItem = currentItems.get(i);
                if (newMailItem.getMessageId().equals(currentItem.getMessageId())) {
                    newMailItem.setRead(currentItem.isRead());
                    newMailItem.setSelected(currentItem.isSelected());
                    currentItems.set(i, newMailItem);
                    mailAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Same sequence as the reload button but always asks for a normal first-page load.
     */
    @Override public void doGetMailList() {
        enableLoadMore(false);
        mailListPresenter.cancelAllRequest();
        mailListPresenter.getFirstListMail(false, getSessionId());
    }

    @Override public void showLoading() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showLoading();
        }
    }

    @Override public void hideLoading() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.hideLoading();
        }
    }

    @Override public void showError(String title, String message, boolean showReLoginButton) {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showError(title, message, showReLoginButton);
        }
    }

    @Override public void showNetworkError() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showNetworkError();
        }
    }

    /**
     * Loads the next page only when the activity's reload button is hidden; a visible reload
     * button means the user must reload first.
     */
    @Override public void checkReloadState() {
        if (!getMailActivity().isReloadButtonVisible()) {
            onLoadNextMails();
        }
    }

    /**
     * Passes the renewed session id to the presenter after a re-login.
     */
    @Override public void onReLogin() {
        mailListPresenter.updateSessionForMailList(getSessionId());
    }

    /**
     * Replaces the whole adapter list with the response items and stops the refresh spinner.
     */
    @Override public void onGetListMail(MailListResponse response) {
        dismissRefreshLayout();
        mailAdapter.setMailItemList(response.getMailItemList());
        mailAdapter.notifyDataSetChanged();
    }

    /**
     * Reply to `getFolderList` from the expand listener; adds the loaded children to the open tree
     * dialog.
     */
    @Override public void onGetChildFolder(List<FolderItem> folderItems) {
        menuTreeDialog.addChildren(folderItems);
    }

    @Override public void onRefresh() {
        refreshMailList(true);
    }

    /**
     * Marks the adapter busy until `checkGetMailListWhenReopening` clears it. An unread mail is
     * marked read locally and on the server, but only where the folder allows read status. The
     * last response is stored on the activity under "MailList" so the detail screen can page
     * through the same list from `position`.
     */
    protected void moveToDetailActivity(int position) {
        mailAdapter.setBusy(true);
        MailItem currentMail = mailAdapter.getMailItemList().get(position);
        if (MailHelper.enableRead(mailListPresenter.getFolderItem())) {
            if (!currentMail.isRead()) {
                currentMail.setRead(true);
                mailAdapter.notifyItemChanged(position);
                mailListPresenter.updateReadStatusForSingleMail(currentMail, getSessionId());
            }
        }
        MailListParamsBuilder mailListParamsBuilder = new MailListParamsBuilder();
        mailListParamsBuilder.setFolderItem(mailListPresenter.getFolderItem())
            .setFolderType(mailListPresenter.getFolderType())
            .setRootUri(mailListPresenter.getActionUrl())
            .setProviderNo(mailListPresenter.getProviderNo())
            .setTimeZoneId(mailListPresenter.getTimeZoneId())
            .setFolderId(mailListPresenter.getFolderId());
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.setGlobalObject("MailList", mailListPresenter.getLastRespond());
            mailActivity.moveToMailDetailFragment(mailListParamsBuilder.build(), position);
        }
    }

    /**
     * In bulk mode a tap only toggles selection; otherwise pending next-page loads are cancelled
     * before the mail is opened, since opening may start its own requests.
     */
    @Override public void onItemClick(View v, MailItem item, int position) {
        if (mailAdapter.isBulkMode()) {
            mailAdapter.setItemSelection(position);
            return;
        }
        this.currentPosition = position;
        mailListPresenter.cancelLoadMore();
        handleMailItemClicked(item, position);
    }

    /**
     * A long press enters bulk mode when needed, then toggles that item, so the pressed mail
     * becomes the first selection.
     */
    @Override public void onItemLongClick(View v, MailItem item, int position) {
        if (!mailAdapter.isBulkMode()) {
            openBulkMode();
        }
        mailAdapter.setItemSelection(position);
    }

    /**
     * Three paths: an announcement with an action id either opens detail (async body) or marks
     * read and asks for its service action; a mail whose body is loaded goes through the draft
     * check; otherwise the body is fetched and `onGetMailBodySuccess` continues.
     */
    private void handleMailItemClicked(MailItem mailItem, int position) {
        if (MailHelper.checkAnnounceService(mailBundleParams)
            && mailItem.getActionId() != null) {
            if (mailItem.isAsyncBody()) {
                moveToDetailActivity(currentPosition);
            } else {
                // update read status if necessary
                if (!mailItem.isRead()) {
                    mailItem.setRead(true);
                    mailAdapter.notifyItemChanged(position);
                    mailListPresenter.updateReadStatusForSingleMail(mailItem, getSessionId());
                }
                // お知らせサービスの場合、サービスのアクションを取得する
                mailListPresenter.getServiceAction(getSessionId(), mailItem.getProviderNo(),
                    mailItem.getActionId(), mailItem.getMessageId(), position);
            }
        } else if (!mailItem.isAsyncBody()) {
            checkDraft();
        } else {
            mailListPresenter.getMailBody(mailItem);
        }
    }

    /**
     * Needs a cached last response, whose menu id decides whether the folder holds drafts.
     */
    private void checkDraft() {
        if (MailHelper.isDraftFolder(mailListPresenter.getLastRespond().getMenuId())) {
            handleDraft();
        } else {
            moveToDetailActivity(currentPosition);
        }
    }

    /**
     * In the plain draft folder the listed item is edited directly; other draft folders first
     * fetch the full content, and `onGetMailDraftContentSuccess` then opens the composer with it.
     */
    private void handleDraft() {
        FolderType menuId = mailListPresenter.getLastRespond().getMenuId();
        MailItem mailItem = mailAdapter.getMailItemList().get(currentPosition);
        if (menuId == FolderType.DRAFT) {
            MailCompositionParamsBuilder mailCompositionParamsBuilder = new MailCompositionParamsBuilder();
            mailCompositionParamsBuilder.setSendMode(1001)
                .setMailItem(mailItem)
                .setFromDraftFolder(true)
                .setFromDraftService(false);

            // A copy is edited so the fragment's own bundle params keep their provider and
            // composition settings.
            MailListParams mailListParams = mailBundleParams.copy();
            mailListParams.setProviderNo(mailItem.getProviderNo());
            mailListParams.setMailCompositionParams(mailCompositionParamsBuilder.build());

            moveToMailComposition(mailListParams);
        } else {
            mailListPresenter.getMailContent(mailItem, getMailActivity().getSessionId(), false);
        }
    }

    /**
     * Handles the body fetched in `handleMailItemClicked`. The first item of the reply is used,
     * and it replaces the list slot only if the mail at `currentPosition` still has the same
     * message id; otherwise the reply is dropped and nothing opens.
     */
    @Override
    public void onGetMailBodySuccess(ApiResponse apiResponse) {
        MailItem newItem = ((MailListResponse) apiResponse).getMailItemList().get(0);
        MailItem currentItem = mailAdapter.getMailItemList().get(currentPosition);
        if (currentItem.getMessageId().equals(newItem.getMessageId())) {
            mailAdapter.getMailItemList().set(currentPosition, newItem);
            mailAdapter.notifyItemChanged(currentPosition);
            checkDraft();
        }
    }

    /**
     * Stores the action only when the response's provider is in the activity's service list, then
     * leaves this screen through the back action in either case.
     */
    @Override
    public void onGetServiceActionMail(ServiceActionResponse serviceActionResponse) {
        if (AnnounceActions.isValid(getMailActivity().getServiceList(), serviceActionResponse.getProviderNo())) {
            AnnounceActions.setServiceAction(serviceActionResponse);
        }
        getMailActivity().onBackPressed();
    }

    /**
     * Like `onGetMailBodySuccess`, a reply for a mail no longer at `currentPosition` is ignored.
     * The composer gets the folder id and menu type of the last list response, and the
     * draft-service flag is true on this path.
     */
    @Override
    public void onGetMailDraftContentSuccess(ApiResponse apiResponse) {
        MailPageResult mailPageResult = (MailPageResult) apiResponse;
        MailItem mailItem = mailPageResult.getMailItem();
        MailItem currentItem = mailAdapter.getMailItemList().get(currentPosition);
        if (currentItem.getMessageId().equals(mailItem.getMessageId())) {
            mailAdapter.getMailItemList().set(currentPosition, mailItem);
            mailAdapter.notifyItemChanged(currentPosition);

            MailCompositionParamsBuilder mailCompositionParamsBuilder = new MailCompositionParamsBuilder();
            mailCompositionParamsBuilder.setSendMode(1001)
                .setMailItem(mailItem)
                .setFromDraftFolder(true)
                .setFromDraftService(true);

            MailListParams mailListParams = mailBundleParams.copy();
            mailListParams.setProviderNo(mailItem.getProviderNo());
            mailListParams.setFolderId(mailListPresenter.getLastRespond().getFolderId());
            mailListParams.setFolderType(mailListPresenter.getLastRespond().getMenuId());
            mailListParams.setMailCompositionParams(mailCompositionParamsBuilder.build());

            moveToMailComposition(mailListParams);
        }
    }

    /**
     * Setting this fragment as target with `MAIL_LIST_REQUEST_CODE` is what routes the composer's
     * result to `onActivityResult`. With null params the composer receives an empty bundle.
     */
    public void moveToMailComposition(MailListParams mailListParams) {
        MailCompositionFragment mailCompositionFragment = MailCompositionFragment.getInstance();
        mailCompositionFragment.setTargetFragment(this, MAIL_LIST_REQUEST_CODE);
        Bundle bundle = new Bundle();
        if (mailListParams != null) {
            bundle.putSerializable("params", mailListParams.copy());
            // The folder type is set back to the presenter's current type after a copy of the
            // params was put in the bundle.
            mailListParams.setFolderType(mailListPresenter.getFolderType());
        }
        mailCompositionFragment.setArguments(bundle);
        getMailActivity().moveToSpecificFragment(mailCompositionFragment);
    }

    /**
     * Acts only on an OK result for this request code while a draft folder is shown. The intent is
     * dereferenced, so an OK result must carry one. A returned mail is removed by message id;
     * otherwise the "DraftList" response replaces the presenter's list.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MAIL_LIST_REQUEST_CODE) {
                if (MailHelper.isDraftFolder(mailListPresenter.getFolderType())) {
                    MailItem mailToDelete = (MailItem) data.getSerializableExtra(MAIL_TO_DELETE_KEY);
                    if (mailToDelete != null) {
                        mailAdapter.removeMailItem(mailToDelete.getMessageId());
                    } else {
                        MailListResponse response = (MailListResponse) data.getSerializableExtra("DraftList");
                        mailListPresenter.updateMailListFromDraft(response);
                    }
                }
            }
        }
    }

    /**
     * Reply to `doGetMenuTree`; fills the dialog opened by `showMenuTree`.
     */
    @Override
    public void onGetMenuTree(List<FolderItem> menuItems) {
        showMenuTreeDialog(menuItems);
    }

    /**
     * Offers a reload button in the open tree dialog, which calls `menuTreeReload`.
     */
    @Override
    public void onGetMenuTreeFailed () {
        menuTreeDialog.showReloadButton();
    }

    @Override
    public void menuTreeReload() {
        mailListPresenter.doGetMenuTree();
    }

    /**
     * Sends one mail's new read state to the server; in bulk mode the bulk icon is recalculated,
     * since the selection may now hold no unread mail.
     */
    @Override
    public void updateReadStatus(MailItem mailItem) {
        mailListPresenter.updateReadStatusForSingleMail(mailItem, getSessionId());
        if (mailAdapter.isBulkMode()) {
            changeBulkReadStatusIcon();
        }
    }

    /**
     * The selected items are changed locally only when the server call succeeded; bulk mode closes
     * and the selection is cleared in both cases.
     */
    @Override public void onUpdateMail(boolean updateSuccessful) {
        if (updateSuccessful) {
            mailAdapter.updateReadStatus(isMarkRead(), mailAdapter.getSelectedItems());
        }
        closeBulkMode(true);
    }

    @Override public void closeBulkMode() {
        closeBulkMode(false);
    }

    /**
     * Does nothing outside bulk mode. List-side changes happen before the activity check, so
     * without an activity the list still leaves bulk mode but the toolbar and buttons are not
     * restored.
     */
    @Override public void closeBulkMode(boolean clearSelectedItems) {
        if (!mailAdapter.isBulkMode()) {
            return;
        }
        mailAdapter.setBulkMode(false);
        swipeLayoutToRefresh.setEnabled(true);
        if (clearSelectedItems) {
            mailAdapter.setSelectionForAllItems(false);
        }
        setBottomBarVisible(false);
        setBottomPaddingForMailList(true);
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        mailActivity.setAllFabVisible(true);
        mailActivity.settingToolbar(R.id.rl_toolbar_normal_mode);
        mailActivity.enableNavigation();
    }

    /**
     * Pull-to-refresh is turned off while selecting. The toolbar and navigation change only when
     * this fragment is the activity's current fragment, so a list in the background does not take
     * over the toolbar.
     */
    public void openBulkMode() {
        swipeLayoutToRefresh.setEnabled(false);
        mailAdapter.setBulkMode(true);
        selectAllLevelList.setLevel(0);
        setBottomBarVisible(true);
        setBottomPaddingForMailList(false);
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        if (!(mailActivity.getCurrentFragment() instanceof MailListFragment)) {
            return;
        }
        mailActivity.settingToolbar(R.id.rl_toolbar_bulk_mode);
        mailActivity.setAllFabVisible(false);
        mailActivity.disableNavigation();
    }

    @Override public void changeDisplaySelectedCount(int selectedCount) {
        tvSelectedCount.setText(getContext().getString(R.string.selected_count, selectedCount));
    }

    @Override public void changeSelectionAllIcon(boolean isSelectedAll) {
        selectAllLevelList.setLevel(isSelectedAll ? 1 : 0);
    }

    /**
     * Example: two selected mails with one unread give level 1 (mark read); two read mails give
     * level 0 (mark unread); an empty selection gives level 2.
     */
    private void changeBulkReadStatusIcon() {
        if (mailAdapter.getSelectedItemCount() == 0) {
            mailReadStatusLevelList.setLevel(2);
        } else {
            mailReadStatusLevelList.setLevel(mailAdapter.hasSelectedUnreadMail() ? 1 : 0);
        }
    }

    /**
     * Keeps the selected count, the select-all icon and the read-status icon in step after every
     * selection change.
     */
    @Override public void itemSelectionChanged() {
        changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
        changeSelectionAllIcon(mailAdapter.isSelectedAll());
        changeBulkReadStatusIcon();
    }

    /**
     * True only in bulk mode with the select-all icon at level 1.
     */
    @Override public boolean isSelectAllMode() {
        return mailAdapter.isBulkMode() && selectAllLevelList.getLevel() == 1;
    }

    public boolean isBulkMode() {
        return mailAdapter.isBulkMode();
    }

    /**
     * Re-enables automatic load-more and cancels only the load-more request, unlike
     * `refreshMailList`, which cancels everything.
     */
    public void cancelRequestIfNecessary() {
        dismissRefreshLayout();
        mailAdapter.setEnableLoadMore(true);
        mailListPresenter.cancelLoadMore();
    }

    /**
     * The views live in the activity's bulk toolbar, so they are looked up and their listeners set
     * again each time the toolbar is built.
     */
    protected void setupBulkToolbarView() {
        RelativeLayout rlToolbarBulkMode = getMailActivity().getRlToolbarBulkMode();
        ivBackBulkMode = (ImageView) rlToolbarBulkMode.findViewById(R.id.iv_back_bulk_mode);
        tvSelectedCount = (TextView) rlToolbarBulkMode.findViewById(R.id.tv_toolbar_selected_count);
        ivSelectAll = (ImageView) rlToolbarBulkMode.findViewById(R.id.iv_toolbar_bulk_select_all);
        ivBackBulkMode.setOnClickListener(bulkToolbarIconClick);
        ivSelectAll.setOnClickListener(bulkToolbarIconClick);
    }

    /**
     * One listener serves both bulk toolbar icons, dispatching by view id: back leaves bulk mode
     * and clears selection, the other toggles select-all.
     */
    private View.OnClickListener bulkToolbarIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back_bulk_mode) {
                closeBulkMode(true);
            } else if (id == R.id.iv_toolbar_bulk_select_all) {
                setSelectionForAllItems();
            }
        }
    };

    /**
     * The icon level works as the toggle: level 0 selects every item and level 1 deselects every
     * item; the adapter then reports through `itemSelectionChanged`.
     */
    final void setSelectionForAllItems() {
        int selectedStatus = selectAllLevelList.getLevel();
        mailAdapter.setSelectionForAllItems(selectedStatus == 0);
    }

    /**
     * Requires KitKat because `showAsDropDown` with a gravity argument exists only from API 19.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public void showMailListFilterPopup(View anchor) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popup_mail_list_filter, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout layoutMailListFilter = (LinearLayout) contentView.findViewById(R.id.ln_mail_list_filter);
        LinearLayout layoutThreadFilter = (LinearLayout) contentView.findViewById(R.id.ln_thread_filter);
        LinearLayout layoutPeopleFilter = (LinearLayout) contentView.findViewById(R.id.ln_people_filter);
        LinearLayout layoutFilterAll = (LinearLayout) contentView.findViewById(R.id.lnFilterAll);
        LinearLayout layoutFilterUnread = (LinearLayout) contentView.findViewById(R.id.lnFilterUnread);
        LinearLayout layoutFilterStar = (LinearLayout) contentView.findViewById(R.id.lnFilterStar);
        TextView tvFilterAll = (TextView) contentView.findViewById(R.id.tvFilterAll);
        TextView tvFilterUnread = (TextView) contentView.findViewById(R.id.tvFilterUnread);
        TextView tvFilterStar = (TextView) contentView.findViewById(R.id.tvFilterStar);
        ImageView ivFilterAll = (ImageView) contentView.findViewById(R.id.ivFilterAll);
        ImageView ivFilterUnread = (ImageView) contentView.findViewById(R.id.ivFilterUnread);
        ImageView ivFilterStar = (ImageView) contentView.findViewById(R.id.ivFilterStar);

        // The active filter's row gets level 1 on its icon and the highlight color, so the popup
        // shows the current choice.
        switch (mailAdapter.getMailFilter()) {
            case ALL:
                ivFilterAll.getDrawable().setLevel(1);
                tvFilterAll.setTextColor(getContext().getResources().getColor(R.color.theme_amber_primary));
                break;
            case UNREAD:
                ivFilterUnread.getDrawable().setLevel(1);
                tvFilterUnread.setTextColor(getContext().getResources().getColor(R.color.theme_amber_primary));
                break;
            case STAR:
                ivFilterStar.getDrawable().setLevel(1);
                tvFilterStar.setTextColor(getContext().getResources().getColor(R.color.theme_amber_primary));
                break;
        }

        // Each filter row dismisses the popup, sets the adapter's filter and redraws the list.
        layoutFilterUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mailAdapter.setMailFilter(MailFilter.UNREAD);
                mailAdapter.notifyDataSetChanged();
            }
        });

        layoutFilterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mailAdapter.setMailFilter(MailFilter.ALL);
                mailAdapter.notifyDataSetChanged();
            }
        });

        // Only after showing does the popup have a window container; its layout params gain the
        // dim-behind flag at half strength, and the window manager applies them.
        popupWindow.showAsDropDown(anchor, 1, 0, 0);

        View container = (View) popupWindow.getContentView().getParent();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) container.getLayoutParams();
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParams.dimAmount = 0.5f;
        windowManager.updateViewLayout(container, windowParams);

        FontScale fontSize = MailMenuState.getInstance().getScaleLevel();
        ViewGroup viewGroup = (ViewGroup) contentView;
        ScalableViewUtil.setTextSizeForTextView(viewGroup, fontSize);
    }

    /**
     * Confirming first closes any open folder tree, since this dialog is also reached by choosing
     * the trash folder there, then deletes the selection; "No" does nothing.
     */
    @Override
    public void showDeleteMailConfirm() {
        String title = getString(R.string.MailActionList_DeleteConfirmTitle);
        String message = getString(R.string.MailActionList_DeleteConfirm);
        appDialog = DialogUtil.getConfirmDialog(
            getActivity(),
            title,
            message,
            ResourceHelper.getString(R.string.YesNo_YesBtnLabel),
            ResourceHelper.getString(R.string.YesNo_NoBtnLabel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dismissMenuTreeDialog();
                    doDeleteMails();
                }
            },
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            },
            false,
            null,
            ThemeManager.getInstance().getDialogDatePickerTheme());

        DialogUtil.showSimply(appDialog);
    }

    /**
     * With no selected mail a notice is shown instead of the confirmation.
     */
    @OnClick(R2.id.iv_bulk_delete_mails)
    public void deleteMails() {
        if (mailAdapter.getSelectedItemCount() < 1) {
            showDialogSelectionNone();
            return;
        }
        showDeleteMailConfirm();
    }

    /**
     * Shows the toast, then leaves bulk mode through `removeMails`.
     */
    @Override public void onDeleteMailSuccess(List<String> mailIds) {
        showDeleteMessage();
        removeMails(mailIds);
    }

    @Override public void showDeleteMessage() {
        Toast.makeText(getContext(), getContext().getString(R.string.mail_was_deleted), Toast.LENGTH_SHORT).show();
    }

    /**
     * Event-bus handler run on the main thread: opens the search screen for the posted condition,
     * then clears the activity's query text and switches to the search toolbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchAdvanced(SearchCondition searchCondition) {
        moveToSearchingFragment(searchCondition);
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        mailActivity.setTextQuery("");
        mailActivity.settingToolbar(R.id.rl_toolbar_search);
    }

    /**
     * Event-bus handler; a null folder is ignored. The old items are cleared and pending loads
     * cancelled before the presenter takes the new folder, so no reply from the old folder lands
     * in the emptied list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFolder(FolderItem folderItem) {
        if (folderItem != null) {
            dismissRefreshLayout();
            mailAdapter.getMailItemList().clear();
            mailAdapter.notifyDataSetChanged();
            cancelRequestIfNecessary();
            mailListPresenter.setFolderItem(folderItem);
            mailListPresenter.setFolderType(folderItem.getFolderType());
            mailListPresenter.setFolderId(folderItem.getFolderId());
            mailListPresenter.getFirstListMail(false, getSessionId());
            currentTitle = folderItem.getName();
            getMailActivity().changeMailListTitle(currentTitle);
        }
    }

    @Override public void deleteSelectedMail() {
        showDeleteMailConfirm();
    }

    @Override public void openSelectFolder() {
        showMenuTree();
    }

    /**
     * Opens the URL with whatever app handles `ACTION_VIEW` for it; the message id is not used.
     */
    @Override public void doOpenAnnounceServiceMail(String messageId, String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The list shows no star or snooze swipe icon (the adapter's flags for them are never set), and
     * mail items carry no star or snooze state, so these two actions change nothing.
     */
    @Override public void toggleStar(int position, MailItem mailItem) {
    }

    @Override public void doSnooze(MailItem mailItem) {
    }

    /**
     * Opens the folder tree for moving; `showMenuTree` checks for a selection first.
     */
    @OnClick(R2.id.iv_bulk_move_mails)
    public void moveMailsClick() {
        showMenuTree();
    }

    /**
     * As with delete, an empty selection shows a notice instead of the confirmation.
     */
    @OnClick(R2.id.iv_bulk_update_read_status)
    public void updateReadStatusClicked() {
        if (mailAdapter.getSelectedItemCount() < 1) {
            showDialogSelectionNone();
            return;
        }
        showUpdateMailReadStatusConfirm();
    }

    /**
     * Deletes whatever `getSelectedItemsForAllModes` returns, so the same call serves bulk mode
     * and single-mail actions.
     */
    protected void doDeleteMails() {
        mailListPresenter.deleteMail(getSelectedItemsForAllModes());
    }

    /**
     * In bulk mode the adapter's selected items are returned; otherwise a one-element list with
     * the adapter's single selected item.
     */
    protected List<MailItem> getSelectedItemsForAllModes() {
        if (mailAdapter.isBulkMode()) {
            return mailAdapter.getSelectedItems();
        } else {
            List<MailItem> selectedItems = new ArrayList<>(1);
            selectedItems.add(mailAdapter.getSelectedItem());
            return selectedItems;
        }
    }

    /**
     * The dialog is shown before the tree is requested; the folders arrive later in
     * `onGetMenuTree`, or `onGetMenuTreeFailed` shows a reload button.
     */
    @Override
    public void showMenuTree() {
        if (getSelectedItemsForAllModes().size() < 1) {
            this.showDialogSelectionNone();
            return;
        }

        menuTreeDialog = new FolderTreeDialog(getContext(), R.style.TransparentDialog, this, expandFolderClickListener, treeNodeClickListener);
        menuTreeDialog.show();
        mailListPresenter.doGetMenuTree();
    }

    public void dismissMenuTreeDialog() {
        if (menuTreeDialog != null && menuTreeDialog.isShowing()) {
            menuTreeDialog.dismiss();
        }
    }

    /**
     * Null or empty trees are ignored and the dialog stays as it is.
     */
    private void showMenuTreeDialog(List<FolderItem> menuItemList) {
        if (menuItemList == null || menuItemList.size() < 1) {
            return;
        }
        if (menuTreeDialog != null) {
            menuTreeDialog.setupFolderTree(menuItemList);
        }
    }

    /**
     * A node that already has children just opens or closes. A node without children loads them
     * from the server when the folder's child list is null, or adds them from that list when it is
     * already known.
     */
    private ExpandFolderClickListener<FolderItem> expandFolderClickListener = new ExpandFolderClickListener<FolderItem>() {
        @Override
        public void onExpandFolderClick(MenuTreeNode menuTreeNode, FolderItem folderItem) {
            if (folderItem == null) {
                return;
            }

            if (!menuTreeNode.isEmptyChildren()) {
                menuTreeDialog.toggleNode(menuTreeNode);
            } else {
                if (folderItem.getChildList() == null) {
                    mailListPresenter.getFolderList(folderItem, getSessionId());
                } else {
                    menuTreeDialog.addChild(folderItem);
                }
            }
        }
    };

    /**
     * A destination is rejected when it does not accept moves or is the folder being shown.
     * Choosing a trash folder becomes a delete confirmation, so mails sent to trash go through the
     * delete path.
     */
    private TreeNodeClickListener treeNodeClickListener = new TreeNodeClickListener<FolderItem>() {
        @Override
        public void onNodeClicked(MenuTreeNode menuTreeNode, FolderItem folderItem) {
            if (!folderItem.isMoveToEnabled()) {
                showError(getResources().getString(R.string.MailMove_ErrorTitle),
                    getResources().getString(R.string.MailMove_FolderMoveError), false);
                return;
            }
            if (mailListPresenter.getFolderId().equals(folderItem.getFolderId())) {
                showError(getResources().getString(R.string.MailMove_ErrorTitle),
                    getResources().getString(R.string.MailMove_FolderError), false);
                return;
            }
            if (folderItem.getFolderType() == FolderType.TRASH) {
                showDeleteMailConfirm();
            } else {
                moveMails(folderItem);
            }
        }
    };

    /**
     * The tree dialog closes before the confirmation opens. Confirming moves the current
     * selection; the result comes back in `onMoveMailsSuccessfully`.
     */
    final void moveMails(FolderItem destinationFolderItem) {
        dismissMenuTreeDialog();
        String title = getString(R.string.MoveMail_Dialog_Title);
        String message = getString(R.string.MoveMail_Dialog_Message, destinationFolderItem.getName());
        appDialog = DialogUtil.getConfirmDialog(getActivity(), title, message,
            ResourceHelper.getString(R.string.YesNo_YesBtnLabel),
            ResourceHelper.getString(R.string.YesNo_NoBtnLabel),
            new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    appDialog.dismiss();
                    mailListPresenter.moveMails(destinationFolderItem, getSelectedItemsForAllModes());
                }
            },
            new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                }
            },
            false, null, ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(appDialog);
    }

    /**
     * Shared notice for actions that need at least one selected mail.
     */
    private void showDialogSelectionNone() {
        this.showError(getString(R.string.Announce_Notice_Title), getString(R.string.MailActionList_UnselectedMail), false);
    }

    /**
     * Does nothing on an empty list; otherwise opens the first mail as if tapped, setting
     * `currentPosition` to 0 for the asynchronous callbacks.
     */
    @Override public void performFirstItemClick() {
        if (mailAdapter.getItemCount() > 0) {
            currentPosition = 0;
            handleMailItemClicked(mailAdapter.getItemByPosition(currentPosition), currentPosition);
        }
    }

    /**
     * `removeMails` already leaves bulk mode, so the second `closeBulkMode` returns at once.
     */
    @Override public void onMoveMailsSuccessfully(List<String> successIds, String destinationFolderName) {
        removeMails(successIds);
        closeBulkMode(false);
        String message = getContext().getString(R.string.mail_was_moved);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only stops the spinner when it is running.
     */
    @Override public void dismissRefreshLayout() {
        if (swipeLayoutToRefresh.isRefreshing()) {
            swipeLayoutToRefresh.setRefreshing(false);
        }
    }

    /**
     * Title and message follow the read-status icon: level 1 asks to mark read, other levels to
     * mark unread. `isMarkRead` is checked again when "Yes" is pressed.
     */
    private void showUpdateMailReadStatusConfirm() {
        int messageId = isMarkRead()
            ? R.string.NetDialog_SetReadMail
            : R.string.NetDialog_SetUnreadMail;
        String title = getString(messageId);
        messageId = isMarkRead()
            ? R.string.MailActionList_SetreadConfirm
            : R.string.MailActionList_SetUnreadConfirm;
        String message = getString(messageId);
        appDialog = DialogUtil.getConfirmDialog(getActivity(), title, message,
            ResourceHelper.getString(R.string.YesNo_YesBtnLabel),
            ResourceHelper.getString(R.string.YesNo_NoBtnLabel),
            new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    doSetReadStatus(isMarkRead());
                }
            },
            new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                }
            },
            false, null, ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(appDialog);
    }

    /**
     * Sends the selected mails to the presenter; `onUpdateMail` receives the result and updates
     * the adapter.
     */
    final void doSetReadStatus(boolean setRead) {
        List<MailItem> selectedItems = mailAdapter.getSelectedItems();
        mailListPresenter.updateMailReadStatus(selectedItems, setRead);
    }

    /**
     * Normal mode gets the dimen_72 bottom padding; bulk mode sets it to 0 while the bottom bar is
     * shown. The other three paddings keep their values.
     */
    private void setBottomPaddingForMailList(boolean isNormalMode) {
        int bottomPadding = 0;
        if (isNormalMode) {
            bottomPadding = getResources().getDimensionPixelOffset(R.dimen.dimen_72);
        } else {
            bottomPadding = 0;
        }
        rvMail.setPadding(rvMail.getPaddingLeft(), rvMail.getPaddingTop(), rvMail.getPaddingRight(), bottomPadding);
    }

    protected void setBottomBarVisible(boolean isVisible) {
        bottomBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
