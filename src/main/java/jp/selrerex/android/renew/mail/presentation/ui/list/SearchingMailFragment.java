/*
 * Shows mail search results as a variant of the mail list fragment. The delete and move bulk icons
 * are hidden, pull-to-refresh stays off, and every reload goes through the presenter's searchMails
 * with the stored SearchCondition. The condition arrives in the argument bundle built by
 * newInstance, and simpleSearchMail replaces it with a sender-address search. doSearchMail is the
 * shared reset path: it empties the adapter, hides the result count, rewinds to page 1, cancels
 * pending requests and searches again, while onLoadNextMails instead advances the page. Removals,
 * moves and read-status changes made here are posted on AppEventBus as MailUpdateRequest objects.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import jp.selrerex.shared.resources.StringIds;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.StringRes2;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.MailUpdateRequest;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.UpdateType;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;

public class SearchingMailFragment extends MailListFragment {

    private SecureEditText searchView;

    /**
     * Starts as an empty condition from the constructor, but handleArguments can set it to null
     * when the bundle holds no value under SEARCH_CONDITIONAL, which is why onViewReady checks for
     * null.
     */
    private SearchCondition mailSearchCondition;

    /**
     * Bundle key written by newInstance and read back by handleArguments; the list params use the
     * literal key "params" instead.
     */
    public static final String SEARCH_CONDITIONAL = "searchCondition";

    public SearchingMailFragment() {
        mailSearchCondition = new SearchCondition();
    }

    @Override
    public void setDeleteIconVisible() {
        // Search results never offer bulk delete, so both the toolbar icon and the adapter's
        // delete option are switched off.
        ivBulkDeleteMails.setVisibility(View.GONE);
        mailAdapter.setEnableDelete(false);
    }

    @Override
    protected void setMoveIconVisible() {
        // Bulk moving is disabled for search results in the same way, by hiding the icon and
        // turning the option off in the adapter.
        ivBulkMoveMails.setVisibility(View.GONE);
        mailAdapter.setEnableMove(false);
    }

    @Override
    protected void onViewReady(Bundle savesInstanceState) {
        // Runs first, before any presenter reads in this method.
        initPresenterParams();

        setupBulkToolbarView();
        setupRecyclerView();
        setDeleteIconVisible();

        // Swipe-to-refresh stays off for results; reloading goes through handleFabReloadClick, and
        // closeBulkMode switches it off again.
        swipeLayoutToRefresh.setEnabled(false);

        // Both icons are level-list drawables, and level 0 is set as the starting state for
        // select-all and for read status.
        selectAllLevelList = (LevelListDrawable) ivSelectAll.getDrawable();
        selectAllLevelList.setLevel(0);
        mailReadStatusLevelList = (LevelListDrawable) ivBulkUpdateReadStatus.getDrawable();
        mailReadStatusLevelList.setLevel(0);
        // The bulk read/unread button is hidden when MailHelper reports that the presenter's
        // current folder does not allow marking mail as read.
        if (!MailHelper.enableRead(mailListPresenter.getFolderItem())) {
            ivBulkUpdateReadStatus.setVisibility(View.GONE);
        }

        //init search
        if (mailSearchCondition != null && !mailSearchCondition.isConditionEmpty()) {
            // A non-empty condition from the arguments starts the first search at page 1 with
            // false as the second argument, where paging passes true; a null or empty condition
            // leaves the list empty until the user searches.
            mailListPresenter.setPage(1);
            mailListPresenter.searchMails(mailSearchCondition, false, getSessionId());
            getMailActivity().backToOriginalSearchState();
        }

        // Clearing the listener makes taps on the result bar do nothing on this screen.
        rlSearchResult.setOnClickListener(null);

        ScalableViewUtil.setTextSizeForTextView(rlSearchResult, MailMenuState.getInstance().getScaleLevel());
    }

    @Override
    protected void onSetMenuToolbar() {
        MailActivity mailActivity = getMailActivity();
        // getMailActivity can return null; in that case the toolbar and buttons are left
        // unchanged.
        if (mailActivity == null) {
            return;
        }
        mailActivity.setupFloatingButton(false, true, getSubActionButtonList());
        mailActivity.fabCreateMailVisible(true, false);
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        // Reuses the activity's default sub-action buttons instead of building a list in this
        // fragment.
        return getMailActivity().createDefaultSubActionButtonList();
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Assigned after super.handleArguments, so these values take precedence if the base class
        // set mailBundleParams from the same bundle.
        mailBundleParams = (MailListParams) arguments.getSerializable("params");
        mailSearchCondition = (SearchCondition) arguments.get(SEARCH_CONDITIONAL);
    }

    @Override
    protected void setupLoadingMore() {
        // Loading more is driven by the adapter's auto-loading on rvMail.
        mailAdapter.setupAutoLoading(rvMail);
    }

    private void clearMailList() {
        // The adapter's list is cleared in place, so the view only empties if getMailItemList
        // returns the adapter's live list.
        List<MailItem> mailItemList = mailAdapter.getMailItemList();
        mailItemList.clear();
        mailAdapter.notifyDataSetChanged();
    }

    private void doSearchMail() {
        clearMailList();
        rlSearchResult.setVisibility(View.GONE);
        mailListPresenter.setPage(1);
        // Pending requests are cancelled before the new search is issued, so the fresh search
        // starts with nothing else outstanding.
        mailListPresenter.cancelAllRequest();
        mailListPresenter.searchMails(mailSearchCondition, false, getSessionId());
    }

    /**
     * Both values are stored as Serializable under the keys that handleArguments reads back when
     * the fragment is created.
     */
    public static SearchingMailFragment newInstance(MailListParams params, SearchCondition param) {
        Bundle bundle = new Bundle();
        SearchingMailFragment fragment = new SearchingMailFragment();
        bundle.putSerializable("params", params);
        bundle.putSerializable(SEARCH_CONDITIONAL, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("StringFormatMatches")
    private void updateSearchResultCount(int size) {
        rlSearchResult.setVisibility(View.VISIBLE);
        // The string gets two numbers: the size passed in and the total from the presenter's last
        // response. For example, 20 shown of 57 found fills both placeholders, and getLastRespond
        // must be non-null when this runs.
        tvSearchResultCount.setText(getResources().getString(StringRes2.search_result_count, size, mailListPresenter.getLastRespond().getTotalCount()));
    }

    @Override
    public void removeMails(List<String> mailsId) {
        // The base class removes the mails first. The removal is then broadcast, the keyboard for
        // the last search field is closed, and the search restarts from page 1.
        super.removeMails(mailsId);

        AppEventBus.post(
                MailUpdateRequest.getInstance(getSelectedItemsForAllModes(), UpdateType.REMOVE)
        );

        getMailActivity().dismissInputMethodKey(searchView);
        doSearchMail();
    }

    @Override
    public void updateReadStatus(MailItem item) {
        super.updateReadStatus(item);

        // Sends the item's isRead value as it stands after super.updateReadStatus has run.
        AppEventBus.post(
                MailUpdateRequest.getInstance(Collections.singletonList(item),
                        UpdateType.UNREAD_READ_STATUS,
                        item.isRead()
                ));
    }

    @Override
    public void onGetListMail(MailListResponse response) {
        List<MailItem> mailItemList = response.getMailItemList();

        // A null or empty result, including one for a later page, shows the no-mail alert and
        // returns, leaving the list and the count bar as they were.
        if (mailItemList == null || mailItemList.size() < 1) {
            showError(getString(StringIds.Alert_SearchTitle),
                    getString(StringIds.Alert_SearchNoMail),
                    false);
            return;
        }

        // The count is updated before the adapter gets the items, and the selected-count display
        // is refreshed from the adapter afterwards.
        updateSearchResultCount(mailItemList.size());

        mailAdapter.setMailItemList(mailItemList);
        mailAdapter.notifyDataSetChanged();

        changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
    }

    @Override
    public void onUpdateMail(boolean isRead) {

        // The broadcast goes out before super.onUpdateMail and uses the current selection and
        // isMarkRead(); the isRead argument is not used for it.
        AppEventBus.post(
                MailUpdateRequest.getInstance(mailAdapter.getSelectedItems(), UpdateType.UNREAD_READ_STATUS, isMarkRead()));

        super.onUpdateMail(isRead);
    }

    @Override
    public void onMoveMailsSuccessfully(List<String> mailsId, String mailFolder) {

        // The selection is read before closeBulkMode runs. After that the keyboard is dismissed,
        // bulk mode closes without refresh, a toast confirms the move, and the search restarts
        // from page 1.
        AppEventBus.post(
                MailUpdateRequest.getInstance(getSelectedItemsForAllModes(), UpdateType.REMOVE)
        );

        getMailActivity().dismissInputMethodKey(searchView);
        closeBulkMode(false);
        Toast.makeText(getContext(), getContext().getString(StringRes2.mail_was_moved), Toast.LENGTH_SHORT).show();
        doSearchMail();
    }

    @Override
    public void closeBulkMode(boolean refresh) {
        super.closeBulkMode(refresh);
        // Forces swipe-to-refresh back off after the base class has handled closing, so it stays
        // disabled here.
        swipeLayoutToRefresh.setEnabled(false);
    }

    @Override
    public void onLoadNextMails() {
        // Adds the bottom loading row, then requests the next page with true as the second
        // argument. For example, after page 2 the same condition is searched at page 3.
        mailAdapter.insertBottomItem(true);

        mailListPresenter.setPage(mailListPresenter.getPage() + 1);
        mailListPresenter.searchMails(mailSearchCondition, true, getSessionId());
    }

    @Override
    public void handleFabReloadClick() {
        doSearchMail();
    }

    @Override
    public void simpleSearchMail(String searchText, SecureEditText secureEditText) {
        searchView = secureEditText;

        MailActivity mailActivity = getMailActivity();

        // The text is checked against the fromAddr input-length rule, and on failure the activity
        // supplies the error title and message.
        if (mailActivity != null && mailActivity.checkInputLength(ParamKey.fromAddr, searchText)) {
            getMailActivity().backToOriginalSearchState();
            mailActivity.setAllFabVisible(true);

            // resetCondition drops any earlier criteria before search mode 10 and the sender text
            // are set, so only this sender search remains.
            mailSearchCondition.resetCondition();
            mailSearchCondition.setSearchMode(10);
            mailSearchCondition.setSearchFromAddr(searchText);

            doSearchMail();
        } else {
            showError(mailActivity.getInputLengthErrorTitle(),
                    mailActivity.getInputLengthErrorMessage(ParamKey.fromAddr),
                    false);
        }
    }

    @Override
    public void onReopen() {
        // When the fragment is shown again, this restores the search toolbar and floating buttons.
        // It then redraws the adapter, clears its busy flag and lets it check whether more items
        // should load.
        MailActivity activity = getMailActivity();
        if (activity == null) {
            return;
        }
        activity.settingToolbar(IdRes.rl_toolbar_search);
        onSetMenuToolbar();
        if (mailAdapter != null) {
            mailAdapter.notifyDataSetChanged();
            mailAdapter.setBusy(false);
            mailAdapter.checkLoadMore();
        }
    }

    @Override
    protected void moveToDetailActivity(int position) {
        // After the detail screen is opened, the tapped mail is broadcast as read; position must
        // be a valid index in the adapter's list.
        super.moveToDetailActivity(position);
        // set mail as readed
        AppEventBus.post(
                MailUpdateRequest.getInstance(Collections.singletonList(mailAdapter.getMailItemList().get(position)),
                        UpdateType.UNREAD_READ_STATUS,
                        true
                ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled, and only when the presenter's folder is a
        // draft folder.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 1) {

            if (MailHelper.isDraftFolder(mailListPresenter.getFolderType())) {
                // The mail to remove comes back as a Serializable extra under "MAIL_TO_DELETE" and
                // is broadcast as a removal.
                MailItem mailDeleted = (MailItem) data.getSerializableExtra("MAIL_TO_DELETE");
                AppEventBus.post(
                        MailUpdateRequest.getInstance(Collections.singletonList(mailDeleted), UpdateType.REMOVE)
                );

                MailListResponse respond = mailListPresenter.getLastRespond();
                int currentTotalCount = respond.getTotalCount();
                // The stored total is lowered by one and the count text is redrawn. For example, a
                // total of 10 with 4 shown becomes 4 of 9.
                respond.setTotalCount(currentTotalCount - 1);
                updateSearchResultCount(mailAdapter.getMailItemList().size());
            }
        }
    }

}
