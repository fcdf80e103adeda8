/*
 * Mail list screen whose list is built one of two ways. In isGalaho mode, setupListView uses the
 * base list and setPrevNext adds a prev header. Otherwise it uses a PullToRefreshListView, where a
 * pull reloads on the first page and otherwise calls doPaging(0). setPrevNext reads mData's prev
 * and next counters, records mIsFirstPage for that pull, and adds or removes the next footer with
 * its padding. The refresh indicator is ended after network results, a cancelled net dialog, or
 * request 120 returning RESULT_OK.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jp.selrerex.resources.ids.LayoutIds;
import jp.selrerex.resources.ids.StringIds;
import jp.selrerex.resources.ids.ViewIds;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.fragment.MailListWithSearchFragment;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;

/**
 * メール一覧画面
 */
public class MailListWithSearchFragmentUx extends MailListWithSearchFragment {

    /**
     * Set by setPrevNext when mData's prev is 0; it decides whether a pull reloads or pages.
     */
    protected boolean mIsFirstPage = false;
    /**
     * Blank footer placed after mNextContainer; it is created only by the non-isGalaho
     * setupListView.
     */
    protected PaddingView paddingView = null;

    @Override
    protected MailListAdapter createMailListAdapter() {
        MailListAdapter mailListAdapter;
        long start = PerfTimer.start();
        // Without mData, the adapter gets a null list and FolderType.UNKNOWN.
        if (this.mData != null) {
            mailListAdapter = new MailListAdapter(getActivity(), this.mData.getMailItemList(), this.mData.getMenuId());
        } else {
            mailListAdapter = new MailListAdapter(getActivity(), null, FolderType.UNKNOWN);
        }
        PerfTimer.end(start);
        return mailListAdapter;
    }

    @Override
    protected int getPosition(ListView listView, int position) {
        // Maps a list row to an adapter index by subtracting one, so row 3 maps to item 2 and row
        // 0 gives -1.
        return position - 1;
    }

    @Override
    protected int getRootViewId() {
        long start = PerfTimer.start();
        int rootViewId = LayoutIds.maillist_withsearch_fragment_ux;
        PerfTimer.end(start);
        return rootViewId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        long start = PerfTimer.start();
        // Request 120 with RESULT_OK only ends the pull refresh and is not passed to the base
        // class; every other result goes to super.
        if (requestCode != 120 || resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (this.mPullToRefreshListView != null) {
            this.mPullToRefreshListView.onRefreshComplete();
        }
        PerfTimer.end(start);
    }

    public void onNetDialogCancelClicked() {
        // Ends a pending pull refresh when the network dialog is cancelled.
        long start = PerfTimer.start();
        if (this.mPullToRefreshListView != null) {
            this.mPullToRefreshListView.onRefreshComplete();
        }
        PerfTimer.end(start);
    }

    @Override
    public boolean postNetAccess(int i, ApiResponse apiResponse) {
        // The base class handles the response first, and the refresh indicator is ended whatever
        // it returns.
        boolean postNetAccess = super.postNetAccess(i, apiResponse);
        if (this.mPullToRefreshListView != null) {
            this.mPullToRefreshListView.onRefreshComplete();
        }
        return postNetAccess;
    }

    /**
     * Assigned only outside isGalaho mode and null otherwise, hence the null checks before each
     * use.
     */
    PullToRefreshListView mPullToRefreshListView;

    @Override
    protected void setPrevNext() {
        long start = PerfTimer.start();
        if (this.mData == null) {
            this.mIsFirstPage = false;
            return;
        }
        int prev = this.mData.getPrev();
        int next = this.mData.getNext();
        // A prev of 0 marks the first page; the button then shows the new-mail check label and a
        // pull reloads instead of paging.
        boolean isFirstPage = prev == 0;
        this.mIsFirstPage = isFirstPage;
        FontScale scaleLevel = getScaleLevel();
        if (((BaseActivity) getActivity()).isGalaho()) {
            ScalableViewUtil.setScalableViewSize(this.mPrevContainer, scaleLevel);
            // Adding the header only when none exists stops repeated calls from stacking headers.
            if (this.mListView.getHeaderViewsCount() <= 0) {
                this.mListView.addHeaderView(this.mPrevContainer);
            }
            ((TextView) this.mPrevContainer.findViewById(ViewIds.PrevNext_Btn)).setText(getString(this.mIsFirstPage ? StringIds.MailList_NewMailCheckASLabel : StringIds.MailList_Prev));
        }
        // The next container and padding are added and removed as a pair, and the footer count
        // check stops repeated calls from adding them twice.
        if (next == 0) {
            if (this.mListView.getFooterViewsCount() > 0) {
                this.mListView.removeFooterView(this.mNextContainer);
                this.mListView.removeFooterView(this.paddingView);
            }
        } else {
            ScalableViewUtil.setScalableViewSize(this.mNextContainer, scaleLevel);
            if (this.mListView.getFooterViewsCount() <= 0) {
                this.mListView.addFooterView(this.mNextContainer);
                // The padding footer is added with no data and marked not selectable.
                this.mListView.addFooterView(this.paddingView, null, false);
            }
        }
        PerfTimer.end(start);
    }

    @Override
    protected void setupListView(View view, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        long start = PerfTimer.start();
        if (((BaseActivity) getActivity()).isGalaho()) {
            super.setupListView(view, layoutInflater, viewGroup);
        } else {
            // Outside isGalaho mode the layout's list is a PullToRefreshListView; afterwards
            // mListView is its refreshable view and mPullToRefreshListView the wrapper.
            PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) view.findViewById(ViewIds.MailList_ListView);
            pullToRefreshListView.setAdapter(this.mAdapter);
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                    // A pull leaves bulk mode first. On the first page it resets the search mode
                    // to 0 and reloads; otherwise it clears mNewAction and calls doPaging(0).
                    MailListWithSearchFragmentUx.this.switchBulkMode(false);
                    if (MailListWithSearchFragmentUx.this.mIsFirstPage) {
                        MailListWithSearchFragmentUx.this.mSearchCondition.setSearchMode(0);
                        MailListWithSearchFragmentUx.this.doReloadMail();
                        return;
                    }
                    MailListWithSearchFragmentUx.this.mNewAction = false;
                    MailListWithSearchFragmentUx.this.doPaging(0);
                }
            });
            FontScale scaleLevel = getScaleLevel();
            this.mNextContainer = (ViewGroup) layoutInflater.inflate(LayoutIds.prev_next_button, this.mListView, false);
            ((TextView) this.mNextContainer.findViewById(ViewIds.PrevNext_Btn)).setText(getString(StringIds.MailList_Next));
            ScalableViewUtil.setScalableViewSize(this.mNextContainer, scaleLevel);
            this.paddingView = new PaddingView(getActivity());
            this.mListView = pullToRefreshListView.getRefreshableView();
            this.mPullToRefreshListView = pullToRefreshListView;
        }
        PerfTimer.end(start);
    }
}
