/*
 * Mail list screen with a one-pane and a two-pane form, decided by whether the layout holds a
 * detail fragment. In two-pane form, selecting a mail loads it into that fragment, and touching
 * the detail opens it full screen. In one-pane form, selecting a mail starts a service action,
 * opens the editor for drafts, or starts MailDetailUxActivity. Most paths read the cached list
 * from the global "MailList". updateMailRead also reads the global "enableSetReadUnread". Network
 * results arrive in internal_postNetAccess: code 10 opens a loaded draft in the editor and code 84
 * marks the acted-on mail read and closes the screen.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import jp.selrerex.app.resources.LayoutIds;
import jp.selrerex.app.resources.ResourceAnim;
import jp.selrerex.app.resources.ViewIds;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.data.mail.MailReadFlagUpdater;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.address.FolderClickListener;
import jp.selrerex.android.ui.fragment.MailFragmentCallback;
import jp.selrerex.android.ui.fragment.ListFragmentCallback;
import jp.selrerex.android.ui.fragment.mail.MailDetailFragmentUx;
import jp.selrerex.android.ui.fragment.mail.MailListWithSearchFragmentUx;
import jp.selrerex.android.ui.util.ViewMode;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.announce.ServiceActionRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailPageResult;

public class MailListUxActivity extends MailListActivity implements
        FolderClickListener {
    protected static final String TAG = "MailListUxActivity";

    /**
     * Value the detail fragment returns when it has no current index; the touch handler then uses
     * the first mail.
     */
    private static final int UNDEFINED_INDEX_NO = -1;

    /**
     * True only when a cached MailList exists and its provider allows the message id as an offset.
     * It picks between the two list layouts.
     */
    private boolean isAutoLoadingMail() {
        MailListResponse mailList = (MailListResponse) getGlobalObject("MailList");
        if (mailList != null) {
            return isAvailableMailMessageIdAsOffset(mailList.getProviderNo());
        }
        return false;
    }

    @Override
    protected void checkResponseCode(ApiResponse apiResponse) throws ResponseException2 {
        // response code 439 is not checked by the base class
        if (apiResponse == null || apiResponse.getCode() != 439) {
            // A null response is still checked by the base class; only a non-null response with
            // code 439 skips it.
            super.checkResponseCode(apiResponse);
        }
    }

    @Override
    protected void internal_onCreate() {
        if (isAutoLoadingMail()) {
            setContentView(LayoutIds.maillist2_ux);
        } else {
            setContentView(LayoutIds.maillist_ux);
        }
        // the folder tree of a move, whose clicks onClick passes on to the list fragment
        this.addContentView(View.inflate(this, LayoutIds.address_tree_container, null),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setSupportHtmlMailFlag();

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Both list layouts must declare a fragment with this id and type, because the next lines
        // call it without a null check.
        this.mListFragment = (MailListWithSearchFragmentUx)
                fragmentManager.findFragmentById(ViewIds.MailListWithSearchFragmentUx);
        this.mListFragment.setEnableToolbaControl(true);
        // The list fragment loads its data from the intent that started this activity.
        this.mListFragment.onDataRequest(getIntent());
        this.mListFragment.setMailListInterface(new ListFragmentCallback() {
            // The built intent carries only the search condition; callers add the index and target
            // themselves.
            private Intent getIntent(SearchCondition searchCondition, MailItem item) {
                Intent intent = new Intent();
                intent.putExtra("SearchCondition", searchCondition);
                return intent;
            }

            @Override
            public void onSelectItem(@IntRange(from = 0) int index,
                    @NonNull SearchCondition searchCondition,
                    @NonNull MailItem item) {
                // Two-pane: the detail pane drops its current load, then loads the selected row,
                // which is identified by a dummy message id built from the index.
                if (MailListUxActivity.this.mDetailFragment != null) {
                    final Intent intent = getIntent(searchCondition, item);
                    MailListActivity.addDummyMessageId(intent, index);
                    intent.putExtra("HtmlMailInterface", MailListUxActivity.this.htmlMailInterFaceFlag);
                    MailListUxActivity.this.mDetailFragment.cancel();

                    MailListUxActivity.this.mDetailFragment
                            .onDataRequest_ForXlarge(intent);
                } else {
                    // One-pane: a mail with an action id runs a service action, marking it read
                    // first. Otherwise the folder type decides: a local draft opens the editor
                    // with request code 100, a service draft is fetched first and finished in
                    // internal_postNetAccess code 10, and anything else opens MailDetailUxActivity
                    // with request code 10.
                    final MailListResponse response = (MailListResponse) MailListUxActivity.this.getGlobalObject("MailList");
                    if (item.getActionId() != null) {
                        if (!item.isRead()) {
                            item.setRead(true);
                            updateMailRead(item);
                        }
                        final ServiceActionRequest actionRequest = new ServiceActionRequest(
                                getSessionId(),
                                item.getProviderNo(),
                                item.getActionId(),
                                item.getMessageId());
                        actionRequest.setResponseContext(index);
                        doServiceAction(actionRequest);
                    } else {
                        Intent intent;
                        if (response.getMenuId() == FolderType.DRAFT) {
                            intent = ((SelrerexApplication) MailListUxActivity.this.getApplication()).createIntent(MailListUxActivity.this,
                                    ActivityScreen.MAIL_EDIT_ACTIVITY);
                            intent.putExtra("TargetAccountProviderNo", item
                                    .getProviderNo());
                            intent.putExtra("ReplyFwdMode", 1000);
                            intent.putExtra("CurrentIndex", index);
                            intent.putExtra("ServiceDraft", false);
                            intent.putExtra("FromDraftMailList", true);
                            startActivityForResult(intent, 100);
                        } else if (response.getMenuId() == FolderType.SERVICEDRAFT) {
                            doGetMailDetail(index);
                        } else {
                            intent = getIntent(searchCondition, item);
                            intent.putExtra("CurrentIndex", index);
                            intent.setClass(MailListUxActivity.this,
                                    MailDetailUxActivity.class);
                            startActivityForResult(intent, 10);
                        }
                    }
                }
            }

            @Override
            public void finishFragment() {
                MailListUxActivity.this.finish();
            }

            @Override
            public void updateListPos(int pos) {
                if (MailListUxActivity.this.mDetailFragment != null) {
                    final MailListResponse response = (MailListResponse) getGlobalObject("MailList");

                    // Nothing is loaded for an empty list or a position past its size; for
                    // example, with 5 mails a pos of 6 returns here.
                    if (response.getMailItemList().size() == 0) {
                        return;
                    }
                    if (response.getMailItemList().size() < pos) {
                        return;
                    }

                    SearchCondition searchCondition = MailListUxActivity.this.mListFragment.getSearchCondition();

                    final Intent intent = new Intent();
                    MailListActivity.addDummyMessageId(intent, pos);
                    intent.putExtra("SearchCondition", searchCondition);
                    intent.putExtra("HtmlMailInterface", MailListUxActivity.this.htmlMailInterFaceFlag);
                    MailListUxActivity.this.mDetailFragment.onDataRequest_ForXlarge(intent);
                }
            }

            @Override
            public void updateReadState(MailItem mailItem) {
                MailListUxActivity.this.updateMailRead(mailItem);

                // The read flag is sent through updateMailRead first, then the detail pane's
                // status view is refreshed if it exists.
                if (MailListUxActivity.this.mDetailFragment != null) {
                    MailListUxActivity.this.mDetailFragment.setMailStatusView(mailItem);
                }
            }
        });

        // Whether this fragment exists in the inflated layout is what makes the screen two-pane;
        // isTablet relies on the same check.
        this.mDetailFragment = (MailDetailFragmentUx) fragmentManager
                .findFragmentById(ViewIds.MailDetail_FragmentUx);

        if (this.mDetailFragment != null) {
            Log.v(TAG, "Multi Pane mode");
            this.mDetailFragment.setViewMode(ViewMode.RESTRICT_VIEW);
            this.mDetailFragment.setMailDetailInterface(new MailFragmentCallback() {
                // Left empty, so in two-pane mode the detail fragment can neither set this
                // activity's result nor finish it.
                @Override
                public void setActivityResult(int result, Intent intent) {
                }

                @Override
                public void finishFragment() {
                }

                @Override
                public void onTouchEvent(MotionEvent event) {
                    // The flag lets only one touch act. This handler sets it and does not clear
                    // it.
                    if (!MailListUxActivity.this.mIsRunning) {
                        MailListUxActivity.this.mIsRunning = true;
                        if (MailListUxActivity.this.isDebugMode()) {
                            Log.v(TAG, "Detail Touch Listener running");
                        }
                        int currentIndex = MailListUxActivity.this.mDetailFragment
                                .getCurrentIndexForListActivity();
                        if (currentIndex == UNDEFINED_INDEX_NO) {
                            currentIndex = 0;
                        }

                        final MailListResponse mailList = (MailListResponse) getGlobalObject("MailList");
                        if (mailList != null) {
                            // The current index, or 0 in its place, is used directly as the
                            // position in the cached list.
                            final MailItem item = mailList.getMailItemList().get(currentIndex);
                            if (item.getActionId() != null) {
                                if (!item.isRead()) {
                                    item.setRead(true);
                                    updateMailRead(item);
                                }
                                final ServiceActionRequest actionRequest = new ServiceActionRequest(
                                        getSessionId(),
                                        item.getProviderNo(),
                                        item.getActionId(),
                                        item.getMessageId());
                                actionRequest.setResponseContext(currentIndex);
                                doServiceAction(actionRequest);
                                return;
                            } else if (mailList.getMenuId() == FolderType.DRAFT) {
                                MailListUxActivity.this.mListFragment.stopOperation();
                                final Intent intent = ((SelrerexApplication) MailListUxActivity.this.getApplication()).createIntent(
                                        MailListUxActivity.this,
                                        ActivityScreen.MAIL_EDIT_ACTIVITY);
                                intent.putExtra("TargetAccountProviderNo", item
                                        .getProviderNo());
                                intent.putExtra("ReplyFwdMode", 1000);
                                intent.putExtra("CurrentIndex", currentIndex);
                                intent.putExtra("ServiceDraft", false);
                                intent.putExtra("FromDraftMailList", true);
                                MailListUxActivity.this.startActivityForResult(
                                        intent, 100);
                                return;
                            } else if (mailList.getMenuId() == FolderType.SERVICEDRAFT) {
                                doGetMailDetail(currentIndex);
                                return;
                            }
                        }

                        // Any other mail, or a missing cached list, opens the full-screen detail
                        // marked FromMultiPane, using the custom open animation.
                        MailListUxActivity.this.mListFragment.stopOperation();
                        SearchCondition searchCondition = MailListUxActivity.this.mListFragment.getSearchCondition();

                        final Intent intent = new Intent();
                        intent.setClass(MailListUxActivity.this, MailDetailUxActivity.class);
                        intent.putExtra("CurrentIndex", currentIndex);
                        intent.putExtra("SearchCondition", searchCondition);
                        intent.putExtra("FromMultiPane", true);
                        startActivityForResult(intent, 10);
                        MailListUxActivity.this.overridePendingTransition(
                                ResourceAnim.maildetail_activity_open_enter,
                                ResourceAnim.maildetail_activity_open_exit);
                    }
                }

                @Override
                public void updateReadState(MailItem mailItem) {
                    // Changes of read state made in the detail pane are sent to the server and
                    // also redrawn in the list.
                    MailListUxActivity.this.updateMailRead(mailItem);
                    MailListUxActivity.this.mListFragment.setReadState();
                }
            });
        } else {
            Log.v(TAG, "Singple Pane mode");
        }
    }

    /**
     * Throws if "enableSetReadUnread" or "MailList" is absent, because both are dereferenced
     * without a check. The mail API comes from the list's URL, and the write goes through the
     * MailReadFlagUpdater instance obtained for this session and provider.
     */
    final void updateMailRead(MailItem mailItem) {
        final boolean enableSetReadUnread = Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString());
        final MailListResponse response = (MailListResponse) getGlobalObject("MailList");
        final MailApi mailService = this.getMailService(response.getUrl());
        MailReadFlagUpdater.getInstance(getSessionId(), response.getProviderNo())
                .update((SelrerexApplication) getApplication(),
                        mailService,
                        getSessionId(),
                        getServiceItem(response.getProviderNo()),
                        enableSetReadUnread,
                        mailItem);
    }

    @Override
    protected void internal_onResume() {
        if (this.mListFragment != null) {
            final Intent intent = getIntent();
            // The extra is removed right after it is read, so later resumes do not select the same
            // row again; the default -1 means select nothing.
            final int showItem = intent.getIntExtra("SHOW_MAIL_INDEX", -1);
            intent.removeExtra("SHOW_MAIL_INDEX");

            if (showItem > -1) {
                this.mListFragment.selectMailRow(showItem, false);
            }
        }
    }

    @Override
    protected boolean internal_postNetAccess(int requestCode,
            ApiResponse apiResponse) {
        dismissNetDialog();

        final MailListResponse response;
        switch (requestCode) {
            // service draft detail loaded: open it in the mail editor
            case 10:
                response = (MailListResponse) getGlobalObject("MailList");
                // Page number is the list's previous page plus one, for example prev 2 gives page
                // 3. An active search condition forces page 1 instead.
                int pageNo = response.getPrev() + 1;
                if (this.mListFragment != null
                        && this.mListFragment.existSearchCondition()) {
                    pageNo = 1;
                }
                MailPageResult pageResult = (MailPageResult) apiResponse;
                MailItem mailItem = pageResult.getMailItem();
                // The fetched draft replaces the cached item at the current list position, and the
                // list is stored back under "MailList".
                response.setMailItem(mCurrentListPos, mailItem);
                setGlobalObject("MailList", response);

                Intent startMail = ((SelrerexApplication) this.getApplication()).createIntent(
                        this,
                        ActivityScreen.MAIL_EDIT_ACTIVITY);
                startMail.putExtra("TargetAccountProviderNo",
                        mailItem.getProviderNo());
                startMail.putExtra("ReplyFwdMode", 1000);
                startMail.putExtra("CurrentIndex", mCurrentListPos);
                // Unlike local drafts, service drafts pass ServiceDraft true, a fixed From
                // address, and the page, menu and folder of the fetched result.
                startMail.putExtra("ServiceDraft", true);
                startMail.putExtra("FromDraftMailList", true);
                startMail.putExtra("FixFromAddr", true);
                startMail.putExtra("MailPageNo", pageNo);
                startMail.putExtra("MenuId", pageResult.getMenuId());
                startMail.putExtra("FolderId", pageResult.getFolderId());
                startActivityForResult(startMail, 100);
                break;
            // service action done: mark the mail as read and close
            case 84:
                response = (MailListResponse) getGlobalObject("MailList");

                // The index is the context attached by setResponseContext when the action request
                // was built; it points back into the cached list.
                final Integer index = apiResponse.getContext(Integer.class);
                MailItem item = response.getMailItemList().get(index);
                item.setRead(true);
                updateMailRead(item);

                // The screen closes after every completed service action.
                finish();
                break;
            default:
                break;
        }
        // Returns true for every request code, including unknown ones.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(FolderItem folderItem) {
        // Folder clicks from the overlay tree are handled by the list fragment.
        this.mListFragment.onClick(folderItem);
    }

    @Override
    protected void onNetDialogCancelClicked() {
        super.onNetDialogCancelClicked();
        // The list fragment is told about the cancel after the base class has handled it.
        if (this.mListFragment != null) {
            ((MailListWithSearchFragmentUx) this.mListFragment).onNetDialogCancelClicked();
        }
    }

    @Override
    public boolean isTablet() {
        // Tablet means the layout provided a detail fragment, not anything about screen size.
        return (mDetailFragment != null);
    }
}
