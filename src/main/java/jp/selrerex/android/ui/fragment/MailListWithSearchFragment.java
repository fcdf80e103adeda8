/*
 * Base screen for a paged mail list with a search bar; subclasses supply the layout, the adapter
 * and the Prev/Next placement. The list arrives through onDataRequest or onActivityResult from the
 * globals "MailList" and "MailSearchCondition". Paging, simple subject search (mode 10), detailed
 * search from MailSearchActivity (mode 20), delete, read/unread and move each start a numbered
 * network action. doNetAccess maps each action to a MailApi call, and postNetAccess stores list
 * results in mData and the globals, redraws the list and starts the background body fetch queue.
 * Most request builders read mData, so a list must be loaded before paging, search, delete or move
 * run.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.address.FolderTreeFragment;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.MailSearchActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.YesNoCallback;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.task.MailListTaskQueue;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.android.ui.view.ReadButtonListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.mail.ListItemCallbacks;
import jp.selrerex.android.ui.view.mail.ListSwipeTouchListener;
import jp.selrerex.android.params.AppConstants;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.DraftDataAccess;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * メール一覧画面（検索バー付き）の基底クラス
 */
public abstract class MailListWithSearchFragment extends BaseFragment {

    /**
     * Keys shared by onSaveInstance and onRestoreInstance; both sides have to use the same strings
     * or the saved state is ignored.
     */
    private static final String STATE_SEARCH_CONDITION = "SearchCondition";
    private static final String STATE_CURRENT_LIST_POS = "CurrentListPos";
    /**
     * Request code of the search screen (MailSearchActivity): from, to, subject, body and dates.
     */
    private static final int RESULT_FOR_SEARCH = 40;

    /**
     * Page currently shown; its provider, menu, folder, URL and prev/next numbers feed every
     * request built here, so it must be set before any request starts.
     */
    protected MailListResponse mData = null;
    /**
     * Search mode 0 is a plain folder listing, 10 a simple subject search and 20 a detailed
     * search; postNetAccess puts it back to 0 after a plain list result.
     */
    protected SearchCondition mSearchCondition = null;
    protected MailListAdapter mAdapter = null;
    protected ListView mListView = null;
    /**
     * onClickListView tells a Prev or Next tap from a mail row by comparing the clicked view with
     * these two instances.
     */
    protected ViewGroup mPrevContainer = null;
    protected ViewGroup mNextContainer = null;
    /**
     * Stay null when the root layout has no Search_Input view, because setupSimpleSearch returns
     * before setting them.
     */
    protected ViewGroup mSimpleSearch = null;
    protected EditText mSimpleSearchText = null;
    protected Button mSimpleSearchBtn = null;
    /**
     * Null until internal_onActivityCreated; while it is null, switchBulkMode does nothing at all.
     */
    protected ListSwipeTouchListener mSwipeListener = null;
    protected ListFragmentCallback mInterface = null;
    /**
     * Created in internal_onActivityCreated; stopOperation checks it for null, while executeTask
     * expects it to exist.
     */
    protected MailListTaskQueue queue = null;
    /**
     * Mail index, not list position (header rows excluded); -1 means no row chosen yet.
     */
    protected int mCurrentListPos = -1;
    /**
     * Row targeted by a single-item delete outside bulk mode; -1 or an out-of-range value makes
     * showDeleteConfirm show the unselected-mail alert.
     */
    protected int mSelectedPos = -1;
    /**
     * True when the next list result starts a new list (top position); paging clears it.
     */
    protected boolean mNewAction = true;
    /**
     * Whether bulk mode selects (or unselects) every row; pages appended later follow it.
     */
    protected SelectMode selectAllState = SelectMode.NONE;

    /**
     * The mail whose read button was pressed last, updated when the server answers.
     */
    private MailItem mReadTarget = null;

    /**
     * The folder tree of a move, shown over the list.
     */
    private FolderTreeFragment mFolderTree = null;

    /**
     * Called once per onCreateView; the adapter has to exist before setupListView, which attaches
     * it to the list.
     */
    protected abstract MailListAdapter createMailListAdapter();

    /**
     * Inflated in onCreateView; it must contain MailList_ListView and may contain Search_Input and
     * Search_Btn.
     */
    protected abstract int getRootViewId();

    /**
     * Called after each new list result, from onActivityCreated, and from onDataRequest once the
     * list view exists.
     */
    protected abstract void setPrevNext();

    @Override
    public int getFragmentId() {
        return ActionCode.FRAGMENT_MAIL_LIST;
    }

    public void setMailListInterface(ListFragmentCallback callback) {
        mInterface = callback;
    }

    public SearchCondition getSearchCondition() {
        return mSearchCondition;
    }

    /**
     * True while the list shows a search result (search mode other than 0).
     */
    public boolean existSearchCondition() {
        // doPaging uses this to send the next or previous page through searchMail (4) rather than
        // getRecvMail (2).
        return mSearchCondition != null && mSearchCondition.getSearchMode() != 0;
    }

    /**
     * Takes the list prepared by the caller from the global "MailList" and the last search
     * condition from "MailSearchCondition" (or the intent).
     */
    public void onDataRequest(Intent intent) {
        long start = PerfTimer.start();
        // May be null, in which case the adapter keeps whatever it already shows.
        mData = (MailListResponse) getGlobalObject("MailList");
        SearchCondition sc = null;
        // The instanceof test also rejects a missing extra, so a null intent or an absent key
        // falls back to the global condition.
        if (intent != null && intent.getSerializableExtra("SearchCondition") instanceof SearchCondition) {
            sc = (SearchCondition) intent.getSerializableExtra("SearchCondition");
        }
        if (sc == null) {
            sc = (SearchCondition) getGlobalObject("MailSearchCondition");
        }
        // When neither the intent nor the global has a condition, an empty one is used.
        mSearchCondition = (sc != null) ? sc.copy() : new SearchCondition();
        if (mAdapter != null && mData != null) {
            mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
        }
        // setPrevNext needs the list view, which exists only after onCreateView; before that,
        // internal_onActivityCreated calls it later.
        if (mListView != null) {
            setPrevNext();
        }
        PerfTimer.end(start);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A condition assigned before onCreate is kept; only a missing one is replaced.
        if (mSearchCondition == null) {
            mSearchCondition = new SearchCondition();
        }
        // the folder tree, list, delete, search, read/unread and move requests come back to this fragment
        addNetAccess(1, this);
        addNetAccess(2, this);
        addNetAccess(3, this);
        addNetAccess(4, this);
        addNetAccess(70, this);
        addNetAccess(71, this);
        addNetAccess(72, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long start = PerfTimer.start();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(getRootViewId(), container, false);
        // The adapter has to be created here, before setupListView calls setAdapter with it.
        mAdapter = createMailListAdapter();
        mAdapter.setScaleLevel(getScaleLevel());
        setupListView(v, inflater, container);
        setupSimpleSearch(v);
        PerfTimer.end(start);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        internal_onActivityCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        internal_onResume();
    }

    /**
     * Wires the list (swipe, click, scroll, read button) and shows the toolbar.
     */
    protected void internal_onActivityCreated() {
        long start = PerfTimer.start();
        // Swipe is refused while bulk mode is on, so in that mode rows can only be checked.
        mSwipeListener = new ListSwipeTouchListener(mListView, new ListItemCallbacks() {
            @Override
            public boolean enableSwipe(View view, int position) {
                return !mAdapter.getBulkMode();
            }

            @Override
            public void OnClickListView(AdapterView<?> parent, View view, int position, long id) {
                onClickListView(mListView, view, position);
            }

            @Override
            public boolean OnLongClickListView(AdapterView<?> parent, View view, int position, long id) {
                // A long press on a mail row starts bulk mode with that row selected.
                int pos = getPosition(mListView, position);
                // Rows outside the mail range, such as the Prev header (list position 0 with one
                // header maps to -1), return false so the long press is not consumed.
                if (mData == null || pos < 0 || pos >= mData.getMailItemList().size()) {
                    return false;
                }
                // Works as a toggle: a long press while already in bulk mode leaves it, and
                // switchBulkMode then clears the checks.
                switchBulkMode(!mAdapter.getBulkMode());
                if (mAdapter.getBulkMode()) {
                    mAdapter.setItemSelected(pos);
                }
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }, getActivity());
        mListView.setOnTouchListener(mSwipeListener);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // As soon as the user starts dragging the list, the swipe listener is reset.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    mSwipeListener.reset();
                }
                onScrollListViewChanged(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onScrollListView(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        // Bound to the application's data access controller; stopOperation empties it before each
        // request and executeTask fills it after each list result.
        queue = MailListTaskQueue.createTaskQueue(getActivity(),
                ((SelrerexApplication) getActivity().getApplication()).getDataAccessController());
        // A missing global becomes the text "null", which Boolean.valueOf reads as false, so the
        // read setting defaults to off.
        mAdapter.setRead(Boolean.valueOf(String.valueOf(getGlobalObject("enableSetReadUnread"))));
        mAdapter.setOnReadButtonListener(new ReadButtonListener() {
            @Override
            public void onClick(MailItem item) {
                doSetReadUnread(item);
            }
        });
        // mData may have come through onDataRequest before the view existed; this pushes it into
        // the new adapter.
        if (mData != null) {
            mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
        }
        setToolbarItem();
        setPrevNext();
        PerfTimer.end(start);
    }

    protected void internal_onResume() {
        long start = PerfTimer.start();
        // The scale level is read again on every resume, so a changed setting applies when the
        // screen comes back.
        mAdapter.setScaleLevel(getScaleLevel());
        mAdapter.notifyDataSetChanged();
        PerfTimer.end(start);
    }

    /**
     * The search bar is the parent of the Search_Input and Search_Btn views of the root layout. A
     * simple search looks for the text in the subject (search mode 10).
     */
    protected void setupSimpleSearch(View v) {
        View input = v.findViewById(IdRes.Search_Input);
        // Layouts without the input get no simple search; Search_Btn is not looked up either.
        if (input == null) {
            return;
        }
        mSimpleSearchText = (EditText) input;
        mSimpleSearch = (ViewGroup) input.getParent();
        mSimpleSearchText.setOnFocusChangeListener(handleToolbarListener());
        mSimpleSearchBtn = (Button) v.findViewById(IdRes.Search_Btn);
        if (mSimpleSearchBtn != null) {
            mSimpleSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSimpleSearch();
                }
            });
        }
        mSimpleSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Both the Search and Done keys run the search; any other action returns false and
                // is left to the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    doSimpleSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void doSimpleSearch() {
        // Trimmed, so input made only of spaces counts as empty and shows the alert.
        String text = mSimpleSearchText.getText().toString().trim();
        dismissInputMethodKey(mSimpleSearchText);
        if (text.length() == 0) {
            showAlert(getString(StringIds.Alert_SearchTitle), getString(StringRes2.Alert_NoSearchCondition));
            return;
        }
        // Other criteria are reset first, so a simple search never carries over fields of an
        // earlier detailed search.
        mSearchCondition.resetCondition();
        mSearchCondition.setSearchSubject(text);
        mSearchCondition.setSearchMode(10);
        // A new search selects and scrolls to the first row of page 1.
        mNewAction = true;
        doSearchMail(1);
    }

    /**
     * Plain list with Prev header and Next footer buttons.
     */
    protected void setupListView(View v, LayoutInflater inflater, ViewGroup parent) {
        long start = PerfTimer.start();
        mListView = (ListView) v.findViewById(ViewIds.MailList_ListView);
        // Both rows come from the same layout and differ only in button text, which is why clicks
        // are told apart by view identity.
        mPrevContainer = (ViewGroup) inflater.inflate(LayoutIds.prev_next_button, mListView, false);
        ((TextView) mPrevContainer.findViewById(ViewIds.PrevNext_Btn)).setText(getString(StringRes2.MailList_Prev));
        mNextContainer = (ViewGroup) inflater.inflate(LayoutIds.prev_next_button, mListView, false);
        ((TextView) mNextContainer.findViewById(ViewIds.PrevNext_Btn)).setText(getString(StringRes2.MailList_Next));
        mListView.setAdapter(mAdapter);
        PerfTimer.end(start);
    }

    /**
     * List position to mail index; the header rows come first.
     */
    protected int getPosition(ListView listView, int position) {
        // Example: with one Prev header, list position 3 is mail index 2, and the header itself
        // gives -1.
        return position - listView.getHeaderViewsCount();
    }

    protected void onClickListView(ListView list, View view, int position) {
        // Paging sets mNewAction to false, so postNetAccess keeps the scroll position instead of
        // jumping to row 0.
        if (view == mNextContainer) {
            mNewAction = false;
            doPaging(1);
            return;
        }
        if (view == mPrevContainer) {
            mNewAction = false;
            doPaging(0);
            return;
        }
        int pos = getPosition(list, position);
        if (mData == null || pos < 0 || pos >= mData.getMailItemList().size()) {
            return;
        }
        // In bulk mode a tap marks the row through setItemSelected instead of opening the mail.
        if (mAdapter.getBulkMode()) {
            mAdapter.setItemSelected(pos);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Remembered for onSaveInstance; the callback receives the index, the current condition
        // and the mail.
        mCurrentListPos = pos;
        mAdapter.setChoiceDetailMail(pos);
        if (mInterface != null) {
            mInterface.onSelectItem(pos, mSearchCondition, mData.getMailItemList().get(pos));
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onScrollListView(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // NO-OP
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onScrollListViewChanged(int scrollState) {
        // NO-OP
    }

    /**
     * Direction 1 is the next page, 0 the previous one. A search result pages through the search.
     */
    protected void doPaging(int direction) {
        if (mData == null) {
            return;
        }
        // getNext and getPrev are page numbers; zero or less falls back to page 1. Example: on
        // page 1, prev is 0, so Prev asks for page 1 again.
        int pageNo = (direction == 1) ? mData.getNext() : mData.getPrev();
        if (pageNo <= 0) {
            pageNo = 1;
        }
        if (existSearchCondition()) {
            doSearchMail(pageNo);
        } else {
            doGetMail(pageNo);
        }
    }

    protected void doGetMail(int pageNo) {
        long start = PerfTimer.start();
        // Queued body fetches for the old page are cancelled before a new list is requested.
        stopOperation();
        PagedMailListRequest req = getMailListRequest(pageNo);
        // Public folders get their own progress text.
        showNetDialog(getString(mData.getMenuId() == FolderType.PUBLIC
                ? StringIds.NetDialog_GetMailList_PubFolder : StringIds.NetDialog_GetMailList));
        startNetAccess(2, req);
        PerfTimer.end(start);
    }

    protected void doReloadMail() {
        // A reload always asks for page 1 and moves the selection back to the top.
        mNewAction = true;
        doGetMail(1);
    }

    protected void doSearchMail(int pageNo) {
        // With nothing to search for, no request is sent and the list stays as it is.
        if (mSearchCondition.isConditionEmpty()) {
            return;
        }
        long start = PerfTimer.start();
        // Bulk mode is left before searching, which also clears any checked rows.
        switchBulkMode(false);
        stopOperation();
        PagedMailListRequest req = getMailListRequest(pageNo);
        req.setFromAddr(mSearchCondition.getSearchFromAddr());
        req.setToAddr(mSearchCondition.getSearchToAddr());
        req.setSubject(mSearchCondition.getSearchSubject());
        req.setBody(mSearchCondition.getSearchBody());
        req.setFromDate(mSearchCondition.getSearchFromDate());
        req.setToDate(mSearchCondition.getSearchToDate());
        showNetDialog(getString(mData.getMenuId() == FolderType.PUBLIC
                ? StringIds.NetDialog_SearchItemDetail : StringIds.NetDialog_SearchMail));
        startNetAccess(4, req);
        PerfTimer.end(start);
    }

    /**
     * Deletes the mails checked in bulk mode.
     */
    protected void doDeleteMail() {
        doDeleteMail(mAdapter.getSelectedItem());
    }

    protected void doDeleteMail(MailItem item) {
        List<MailItem> list = new ArrayList<MailItem>();
        list.add(item);
        doDeleteMail(list);
    }

    protected void doDeleteMail(List<MailItem> list) {
        long start = PerfTimer.start();
        stopOperation();
        // Asks for the current page; when the answer is a MailListResponse, postNetAccess shows it
        // as interface 3 and keeps the search mode.
        PagedMailListRequest req = getDeleteMailRequest(list);
        showNetDialog(getString(StringIds.NetDialog_DeleteMail));
        startNetAccess(3, req);
        PerfTimer.end(start);
    }

    /**
     * Sends the read state the adapter has just toggled on the mail: 70 read, 71 unread.
     */
    private void doSetReadUnread(MailItem item) {
        if (item == null || mData == null) {
            return;
        }
        // Kept so updateReadUnReadState can pass this mail to the callback when the answer
        // arrives.
        mReadTarget = item;
        // Page prev+1 is the page on screen, e.g. prev 2 means page 3.
        PagedMailListRequest req = new PagedMailListRequest(getSessionId(), item.getProviderNo(), mData.getMenuId(),
                item.getFolderId(), mData.getPrev() + 1);
        req.addMessageId(item.getMessageId());
        // The flag sent is the state the mail already shows, and the same flag chooses action 70
        // or 71.
        req.mReadFlag = item.isRead();
        startNetAccess(item.isRead() ? 70 : 71, req);
    }

    protected PagedMailListRequest getMailListRequest(int pageNo) {
        PagedMailListRequest req = new PagedMailListRequest(getSessionId(), mData.getProviderNo(), mData.getMenuId(),
                mData.getFolderId(), pageNo);
        // The device's default time zone is added only when checkMailTimeZone() allows it.
        if (checkMailTimeZone()) {
            req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }
        return req;
    }

    /**
     * Request for the current page that names the mails to delete.
     */
    protected PagedMailListRequest getDeleteMailRequest(List<MailItem> list) {
        // prev+1 targets the page on screen, so the answer replaces this page.
        PagedMailListRequest req = getMailListRequest(mData.getPrev() + 1);
        for (MailItem m : list) {
            req.addMessageId(m.getMessageId());
        }
        return req;
    }

    /**
     * Asks before deleting the selected mails (bulk mode) or the mail at mSelectedPos.
     */
    protected void showDeleteConfirm() {
        final List<MailItem> list;
        if (mAdapter.getBulkMode()) {
            list = mAdapter.getSelectedItem();
        } else {
            list = new ArrayList<MailItem>();
            // The bounds check keeps the default -1 from reaching get().
            if (mSelectedPos >= 0 && mSelectedPos < mData.getMailItemList().size()) {
                list.add(mData.getMailItemList().get(mSelectedPos));
            }
        }
        // Covers both an empty bulk selection and a null one from the adapter.
        if (list == null || list.isEmpty()) {
            showAlert(getString(StringIds.MailActionList_UnselectedMailTitle),
                    getString(StringIds.MailActionList_UnselectedMail));
            return;
        }
        showYesNoDialog(getString(StringRes2.MailDetail_DeleteMailTitle),
                getString(StringRes2.MailDetail_DeleteMail), new YesNoListener() {
                    @Override
                    public void performYes() {
                        // list was fixed when the dialog opened, so the mails deleted are the ones
                        // selected then.
                        doDeleteMail(list);
                    }

                    @Override
                    public void performNo() {
                        // Declining sends nothing; it only resets the swipe state.
                        if (mSwipeListener != null) {
                            mSwipeListener.reset();
                        }
                    }
                });
    }

    /**
     * Asks before deleting; the answer goes to the callback.
     */
    protected void showDeleteConfirm(final YesNoCallback callback) {
        showYesNoDialog(getString(StringRes2.MailDetail_DeleteMailTitle),
                getString(StringRes2.MailDetail_DeleteMail), new YesNoListener() {
                    @Override
                    public void performYes() {
                        // Yes passes true and No passes false to the callback.
                        callback.performYes(true);
                    }

                    @Override
                    public void performNo() {
                        callback.performNo(false);
                    }
                });
    }

    /**
     * True when at least one row is checked.
     */
    protected boolean isCheckValueMap() {
        List<MailItem> selected = mAdapter.getSelectedItem();
        return selected != null && !selected.isEmpty();
    }

    /**
     * A list of the drafts kept on the device (served by the draft data access).
     */
    protected boolean isMocoDBDraft(MailListResponse response) {
        return response != null && "Draft.do".equals(response.getUrl());
    }

    protected boolean isNoMenuId(MailListResponse response) {
        // A null menu ID and UNKNOWN both count as missing, while a null response returns false.
        return response != null && (response.getMenuId() == null || response.getMenuId() == FolderType.UNKNOWN);
    }

    protected void switchBulkMode(boolean mode) {
        if (mSwipeListener != null) {
            mSwipeListener.reset();
            // Only a real change resets the checks and select-all state; setting the same mode
            // again only rebuilds the toolbar.
            if (mAdapter.getBulkMode() != mode) {
                mAdapter.setBulkMode(mode);
                mAdapter.notifyDataSetChanged();
                mAdapter.resetItemSelected();
                // Swipe stays off for the whole of bulk mode.
                mSwipeListener.setEnabled(!mode);
                selectAllState = SelectMode.NONE;
            }
            if (mAdapter.getBulkMode()) {
                setBulkModeToolbarItem();
            } else {
                setToolbarItem();
            }
            disableToolbar();
            enableToolbar();
        }
    }

    protected ToolbarItem getBulkItem() {
        ToolbarItem bulkItem = new ToolbarItem("Bulk", getResources()
                .getDrawable(DrawableRes2.toolbar_ic_bulkaction));
        bulkItem.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                switchBulkMode(!mAdapter.getBulkMode());
            }
        });
        return bulkItem;
    }

    /**
     * Opens the search screen, whose condition comes back as RESULT_FOR_SEARCH (search mode 20).
     */
    protected ToolbarItem getSearchItem() {
        ToolbarItem searchItem = new ToolbarItem("Search", getResources()
                .getDrawable(DrawableRes2.toolbar_ic_search));
        searchItem.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                // The answer comes back through onActivityResult under RESULT_FOR_SEARCH.
                startActivityForResult(new Intent(getActivity(), MailSearchActivity.class), RESULT_FOR_SEARCH);
            }
        });
        return searchItem;
    }

    protected void setToolbarItem() {
        resetToolbarItems();
        addToolbarItems(new ToolbarItem[]{getBulkItem(), getSearchItem()});
    }

    protected void setBulkModeToolbarItem() {
        resetToolbarItems();
        // Three slots for Back, Move and Delete; when Move is not allowed the array is [Back,
        // Delete, null].
        ToolbarItem[] items = new ToolbarItem[3];
        int size = 0;

        ToolbarItem backItem = new ToolbarItem("Back", getResources()
                .getDrawable(DrawableRes2.toolbar_ic_cancel));
        backItem.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                switchBulkMode(!mAdapter.getBulkMode());
            }
        });
        items[size++] = backItem;

        if (serviceCanMove()) {
            ToolbarItem moveItem = getMoveToolbarItem();
            if (moveItem != null) {
                items[size++] = moveItem;
            }
        }

        ToolbarItem deleteItem = new ToolbarItem("Delete", getResources()
                .getDrawable(DrawableRes2.toolbar_ic_delete));
        deleteItem.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                showDeleteConfirm();
            }
        });
        items[size++] = deleteItem;
        replaceToolbarItems(items);
    }

    /**
     * Opens the folder tree that the checked mails move to (onClick).
     */
    protected ToolbarItem getMoveToolbarItem() {
        ToolbarItem moveItem = new ToolbarItem("Move", getResources()
                .getDrawable(DrawableRes2.toolbar_ic_mail_move));
        moveItem.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                // Moving needs at least one checked mail.
                if (isCheckValueMap()) {
                    showFolderTree();
                } else {
                    showAlert(getString(StringIds.MailActionList_UnselectedMailTitle),
                            getString(StringIds.MailActionList_UnselectedMail));
                }
            }
        });
        return moveItem;
    }

    /**
     * Moving needs the MoveMail function of the service and the isMoveFromEnabled folder, and is off
     * in search modes 10 and 20.
     */
    protected boolean serviceCanMove() {
        int searchMode = mSearchCondition.getSearchMode();
        // A missing "isMoveFromEnabled" global becomes "null" and reads as false. Example: in
        // search mode 10 the result is false whatever the service allows.
        return Boolean.valueOf(String.valueOf(getGlobalObject("isMoveFromEnabled")))
                && ServiceItemUtil.isAvailableMailMove((List) getGlobalObject("ServiceList"), mData.getProviderNo())
                && searchMode != 10 && searchMode != 20;
    }

    /**
     * Shows the folder tree of the provider, asking the server for it (1) unless it is cached.
     */
    private void showFolderTree() {
        // The cached tree is reused only for the same provider; otherwise request 1 is sent, and
        // postNetAccess calls this method again once it has stored the tree.
        MenuResponse res = (MenuResponse) getGlobalObject("FolderList");
        if (res == null || res.getProviderNo() != mData.getProviderNo()) {
            showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
            startNetAccess(1, new FolderSearchRequest(getSessionId(), mData.getProviderNo()));
            return;
        }
        mFolderTree = FolderTreeFragment.getInstance(Integer.valueOf(mData.getProviderNo()), "Select");
        // The tree replaces whatever sits in AddressFragment_Container.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.AddressFragment_Container, mFolderTree).commit();
        ToolbarItem backItem = new ToolbarItem("Back", getResources().getDrawable(DrawableRes2.toolbar_ic_cancel));
        backItem.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                closeFolderTree();
            }
        });
        // While the tree is shown, Back is the only toolbar item; closeFolderTree restores the
        // bulk items.
        replaceToolbarItems(new ToolbarItem[]{backItem});
    }

    private void closeFolderTree() {
        // Expects mFolderTree to have been set by showFolderTree.
        getActivity().getSupportFragmentManager().beginTransaction().remove(mFolderTree).commit();
        setBulkModeToolbarItem();
    }

    /**
     * The folder picked in the tree: the checked mails move there (72); the trash deletes them after
     * the confirmation.
     */
    public void onClick(FolderItem folderItem) {
        // Checked in order: the target must accept moves, must differ from the current folder, and
        // the trash is turned into a delete.
        if (!folderItem.isMoveToEnabled()) {
            showAlert(getString(StringIds.MailMove_ErrorTitle), getString(StringIds.MailMove_FolderMoveError));
        } else if (mData.getFolderId().equals(folderItem.getFolderId())) {
            showAlert(getString(StringIds.MailMove_ErrorTitle), getString(StringIds.MailMove_FolderError));
        } else if (FolderType.TRASH == folderItem.getFolderType()) {
            closeFolderTree();
            showDeleteConfirm();
        } else {
            closeFolderTree();
            // The menu type is fixed to MAIL; the destination and the checked mail IDs are added
            // below.
            MoveMailRequest req = new MoveMailRequest(getSessionId(), mData.getProviderNo(), FolderType.MAIL,
                    mData.getFolderId(), -1);
            if (checkMailTimeZone()) {
                req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
            req.setDestinationFolderID(folderItem.getFolderId());
            for (MailItem m : mAdapter.getSelectedItem()) {
                req.addMessageId(m.getMessageId());
            }
            showNetDialog(getString(StringIds.NetDialog_MoveMail));
            // When the answer arrives, postNetAccess reloads the current page.
            startNetAccess(72, req);
        }
    }

    protected void cancelOperation() {
        stopOperation();
    }

    public void stopOperation() {
        if (queue != null) {
            // Does nothing before internal_onActivityCreated has created the queue.
            queue.cancelAllTask(true);
        }
    }

    /**
     * Fetches the bodies of the listed mails in the background.
     */
    protected void executeTask() {
        if (mData == null) {
            return;
        }
        // The queue runs only if it created at least one task for the current page; AppConstants
        // supplies the execute mode.
        if (queue.initilizeCreateTasks(mData, mAdapter) > 0) {
            queue.executeTask(AppConstants.AsyncTaskExecuteMode());
        }
    }

    protected void setListPos(int pos) {
        mCurrentListPos = pos;
        mAdapter.setChoiceDetailMail(pos);
        // Adds the header count back, the reverse of getPosition: mail 0 with one header is list
        // row 1.
        mListView.setSelection(pos + mListView.getHeaderViewsCount());
        if (mInterface != null) {
            mInterface.updateListPos(pos);
        }
    }

    /**
     * Selects the row of the given mail; with notify the callback opens it like a tap.
     */
    public void selectMailRow(int pos, boolean notify) {
        if (mData == null || pos < 0 || pos >= mData.getMailItemList().size()) {
            return;
        }
        setListPos(pos);
        // Without notify, only the highlight and scroll change, and the callback still hears the
        // position through updateListPos.
        if (notify && mInterface != null) {
            mInterface.onSelectItem(pos, mSearchCondition, mData.getMailItemList().get(pos));
        }
    }

    /**
     * Redraws the read markers of the rows.
     */
    public void setReadState() {
        mAdapter.setReadState();
    }

    protected void doListViewRefresh() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the now empty list.
     */
    protected void resultNoMail() {
        if (mData != null) {
            mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
        }
        mAdapter.notifyDataSetChanged();
        setToolbarItem();
    }

    /**
     * Counts the answered read (true) or unread (false) change of the last toggled mail.
     */
    protected void updateReadUnReadState(boolean isRead) {
        if (mData != null) {
            // The count is adjusted locally instead of refetched: read is -1, unread +1, never
            // below 0. Example: 0 unread and a read answer stays 0.
            int unread = mData.getUnreadCount() + (isRead ? -1 : 1);
            mData.setUnreadCount(Math.max(0, unread));
        }
        mAdapter.setReadState();
        // Reports the mail last set by doSetReadUnread.
        if (mInterface != null && mReadTarget != null) {
            mInterface.updateReadState(mReadTarget);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 30 adopts the list stored in the global "MailList"; a null global keeps the
        // current list.
        if (requestCode == 30) {
            MailListResponse data = (MailListResponse) getGlobalObject("MailList");
            if (data != null) {
                mData = data;
                mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
                setPrevNext();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            doReloadMail();
        } else if (requestCode == RESULT_FOR_SEARCH && resultCode == RESULT_OK) {
            // A detailed search replaces the whole condition, including any simple-search subject.
            mSearchCondition.resetCondition();
            mSearchCondition.setSearchFromAddr(intent.getStringExtra(MailSearchActivity.RESULT_FROM_ADDR_KEY));
            mSearchCondition.setSearchToAddr(intent.getStringExtra(MailSearchActivity.RESULT_TO_ADDR_KEY));
            mSearchCondition.setSearchSubject(intent.getStringExtra(MailSearchActivity.RESULT_SUBJECT_KEY));
            mSearchCondition.setSearchBody(intent.getStringExtra(MailSearchActivity.RESULT_BODY_KEY));
            mSearchCondition.setSearchFromDate((Calendar) intent.getSerializableExtra(MailSearchActivity.RESULT_FROM_DATE_KEY));
            mSearchCondition.setSearchToDate((Calendar) intent.getSerializableExtra(MailSearchActivity.RESULT_TO_DATE_KEY));
            mSearchCondition.setSearchMode(20);
            mNewAction = true;
            doSearchMail(1);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public ApiResponse doNetAccess(int actionId, ApiRequest request)
            throws HttpException, ConnectionException2, AuthException, ServerException {
        ApiResponse res = null;
        MailApi api = getMailApi();
        // Action IDs go through ActionCode.getNetInterfaceId first; each case casts the request to
        // the type its start site built.
        switch (ActionCode.getNetInterfaceId(actionId)) {
            case 1:
                // When getMailApi returns null, no call is made and null is returned instead of
                // throwing.
                res = (api != null) ? api.getMenuTree((FolderSearchRequest) request) : null;
                break;
            case 2:
            case 69:
                res = (api != null) ? api.getRecvMail((PagedMailListRequest) request) : null;
                break;
            case 3:
                res = (api != null) ? api.deleteMail((PagedMailListRequest) request) : null;
                break;
            case 4:
                res = (api != null) ? api.searchMail((PagedMailListRequest) request) : null;
                break;
            case 6:
                res = (api != null) ? api.getMail((MailPageRequest) request) : null;
                break;
            case 15:
                res = (api != null) ? api.getMailMulti((MailMultiRequest) request) : null;
                break;
            case 70:
            case 71:
                res = (api != null) ? api.setReadUnreadMail((PagedMailListRequest) request) : null;
                break;
            case 72:
                res = (api != null) ? api.moveMail((MoveMailRequest) request) : null;
                break;
            // Any other interface ID returns null.
            default:
                break;
        }
        return res;
    }

    /**
     * The "Draft.do" list is served by the draft data access instead of the mail service.
     */
    private MailApi getMailApi() {
        // Reads the URL of the current list, so mData must be set; the "Draft.do" list uses the
        // draft data access.
        String url = mData.getUrl();
        if ("Draft.do".equals(url)) {
            return (MailApi) getDataAccessInstance(DraftDataAccess.class);
        }
        return getMailServiceWithoutCancel(url);
    }

    @Override
    public boolean postNetAccess(int actionId, ApiResponse result) {
        long start = PerfTimer.start();
        int interfaceId = ActionCode.getNetInterfaceId(actionId);
        switch (interfaceId) {
            case 1:
                // Stores the tree so the repeated showFolderTree call finds it and displays it.
                setGlobalObject("FolderList", result);
                showFolderTree();
                break;
            case 72:
                // the page without the moved mails
                doGetMail(mData.getPrev() + 1);
                break;
            case 2:
            case 3:
            case 4:
            case 69:
                // Any other result, such as null from doNetAccess, skips the update but still
                // refreshes the list and closes the dialog below.
                if (result instanceof MailListResponse) {
                    mData = (MailListResponse) result;
                    setGlobalObject("MailList", mData);
                    // Search (4) and delete (3) results keep the search mode, and plain list
                    // results (2, 69) reset it to 0, so a delete inside a search result stays in
                    // that search.
                    if (interfaceId != 4) {
                        if (interfaceId != 3) {
                            mSearchCondition.setSearchMode(0);
                        }
                    }
                    // onDataRequest reads this back the next time the list is opened.
                    setGlobalObject("MailSearchCondition", mSearchCondition.copy());
                    mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
                    setPrevNext();
                    // Leaves bulk mode, which clears checks left from the previous page.
                    switchBulkMode(false);
                    if (mData.getMailItemList().isEmpty()) {
                        resultNoMail();
                    } else if (mNewAction) {
                        setListPos(0);
                    }
                    // Reset here, so only the paging that just finished skips the jump to the top.
                    mNewAction = true;
                    // Starts the background body fetch for the new page.
                    executeTask();
                }
                break;
            case 70:
                updateReadUnReadState(true);
                break;
            case 71:
                updateReadUnReadState(false);
                break;
            default:
                break;
        }
        // Runs after every case, including results that fail the type check, so the progress
        // dialog is closed each time.
        doListViewRefresh();
        dismissNetDialog();
        PerfTimer.end(start);
        return true;
    }

    @Override
    public Serializable onSaveInstance() {
        HashMap<String, Serializable> state = new HashMap<String, Serializable>();
        // Only the condition and position are saved; mData is not, so the list itself comes back
        // through the "MailList" global.
        state.put(STATE_SEARCH_CONDITION, mSearchCondition);
        state.put(STATE_CURRENT_LIST_POS, mCurrentListPos);
        return state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRestoreInstance(Serializable s) {
        super.onRestoreInstance(s);
        if (s instanceof HashMap) {
            HashMap<String, Serializable> state = (HashMap<String, Serializable>) s;
            // The instanceof checks skip missing or mismatched entries and keep the current
            // values.
            if (state.get(STATE_SEARCH_CONDITION) instanceof SearchCondition) {
                mSearchCondition = (SearchCondition) state.get(STATE_SEARCH_CONDITION);
            }
            if (state.get(STATE_CURRENT_LIST_POS) instanceof Integer) {
                mCurrentListPos = (Integer) state.get(STATE_CURRENT_LIST_POS);
            }
        }
    }
}
