/*
 * Shows a mail folder's list with search, loads more mail as the user scrolls, and moves or
 * deletes mail through a folder tree. Three task queues feed results into the shared list mData:
 * autoqueue loads mail anchored to a message id, searchqueue runs search pages, and queue runs
 * per-item tasks on the loaded list. Plain network actions go out through startNetAccess, are
 * served by doNetAccess, and land in postNetAccess, which merges each result into mData. mData is
 * kept in sync with the global "MailList" object, and the committed search condition with
 * "MailSearchCondition". An auto-loading footer triggers the next page only while it is on screen
 * and enabled.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.res.DrawableIds;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.params.AppConstants;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.RequestExecutor;
import jp.selrerex.android.ui.YesNoCallback;
import jp.selrerex.android.ui.address.FolderTreeFragment;
import jp.selrerex.android.ui.fragment.SelectMode;
import jp.selrerex.android.ui.task.AutoMailListener;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.android.ui.task.MailListTaskQueue;
import jp.selrerex.android.ui.task.MailSearchTaskQueue;
import jp.selrerex.android.ui.task.MailTaskQueue;
import jp.selrerex.android.ui.task.SearchMailListener;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.MailListButtonListener;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.TimeZoneHelper;

public class MailList2WithSearchFragmentUx extends MailListWithSearchFragmentUx {

  /**
   * Runs the message-id-anchored list requests built by getBasedMIdRequest. It is created in
   * internal_onActivityCreated and cancelled by stopOperation and by the custom dialog's cancel
   * button.
   */
  MailTaskQueue autoqueue = null;

  /**
   * Runs search page requests for doSearchMail and is bound to the mData URL at creation time.
   * stopOperation does not cancel it; only the custom dialog's cancel button does.
   */
  MailSearchTaskQueue searchqueue = null;

  /**
   * Each call to showCustoumNetDialog replaces this field with a new dialog, and
   * dismissCustoumNetDialog dismisses only the latest one. It stays null until the first show.
   */
  private LoggingProgressDialog mNetDialog = null;

  /**
   * Keeps executeMail and doSearchMail from overlapping. It becomes true only when a queue accepts
   * tasks, and each queue's success and error listeners clear it.
   */
  boolean isNetWorking = false;

  /**
   * Set when an append, or a search page after the first, comes back empty. doReloadMail clears
   * it. isExistNextPage reads it only for search modes other than 10 and 20.
   */
  private boolean isNotExistNextPage = false;

  /**
   * Holds the fragment added by addFolderTree so that closeFolderTree removes the same instance.
   */
  private FolderTreeFragment folderTreeFragment = null;

  /**
   * Stops the running queues, then hides the list behind the folder tree. Focus is blocked on the
   * simple search and the list so key focus stays inside the tree, and the toolbar is swapped for
   * a single Back item.
   */
  private void addFolderTree() {
    stopOperation();
    mSimpleSearch.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    mListView.setFocusable(false);

    // The provider number is boxed for getInstance, and "Select" is passed exactly as given.
    folderTreeFragment = FolderTreeFragment.getInstance(
        Integer.valueOf(mData.getProviderNo()), "Select");

    getActivity().getSupportFragmentManager().beginTransaction().replace(
        ViewIds.AddressFragment_Container, folderTreeFragment).commit();

    // Install the Back item first, then disable and enable the toolbar so its state is rebuilt for
    // the new items.
    setFolderTreeToolbarItem();
    disableToolbar();
    enableToolbar();

  }

  /**
   * Removes both footers. ListView.removeFooterView returns false for a view that is not attached,
   * so this can run whatever footers are present.
   */
  private void clearFooterView() {
    mListView.removeFooterView(mNextContainer);
    mListView.removeFooterView(paddingView);
  }

  /**
   * Undoes addFolderTree: restores focus, removes the tree fragment, resets swipe state and
   * reloads the adapter. It then restores the bulk or normal toolbar. addFolderTree must have run
   * first so that folderTreeFragment is set.
   */
  final void closeFolderTree() {
    mSimpleSearch.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    mListView.setFocusable(true);
    getActivity().getSupportFragmentManager().beginTransaction().remove(folderTreeFragment)
        .commit();
    mSwipeListener.reset();
    mAdapter.reloadData();
    if (mAdapter.getBulkMode()) {
      setBulkModeToolbarItem();
    } else {
      setToolbarItem();
    }

    disableToolbar();
    enableToolbar();

  }

  /**
   * Needs an earlier showCustoumNetDialog call, because mNetDialog is null before that.
   */
  final void dismissCustoumNetDialog() {
    mNetDialog.dismiss();
  }

  /**
   * Refetches the one mail named by messageId after the detail screen asks for a refresh. It asks
   * for one item next to a neighbour: for index 0 it asks for the one item before index 1, and
   * otherwise for the one item after index-1. Example: list [A,B,C] with B selected gives
   * selectIndex 1, neighbour A, and a request for one mail after A.
   */
  private void doGetMailForMeetingResonse(String messageId) {
    stopOperation();
    int selectIndex = getNumByMessageId(messageId);
    String direction = "after";
    int nextIndex;
    if (selectIndex == 0) {
      nextIndex = selectIndex + 1;
      direction = "before";
    } else {
      nextIndex = selectIndex - 1;
    }
    List<MailItem> list = mData.getMailItemList();
    // With a one-item list and index 0, the neighbour index 1 is out of range, so an empty message
    // id is sent.
    String nextMesssageId = "";
    if (nextIndex < list.size()) {
      MailItem ml = list.get(nextIndex);
      nextMesssageId = ml.getMessageId();
    }
    mData.setSessionId(getSessionId());

    // Public folders show their own progress text.
    int messageNo = StringIds.NetDialog_GetMailList;
    if (mData.getMenuId() == FolderType.PUBLIC) {
      messageNo = StringIds.NetDialog_GetMailList_PubFolder;
    }
    String message = getString(messageNo);
    showCustoumNetDialog(getString(StringIds.NetDialog_NetTitle), message);

    execAutoMail(getBasedMIdRequest(nextMesssageId, 1, direction), new AutoMailListener(
        autoqueue) {
      @Override
      public void onCancel(ApiRequest request) {
        doError(request, new ConnectionException(""));
      }

      @Override
      public void onError(ApiRequest request, NetAccessException exception) {
        doError(request, exception);
      }

      @Override
      public void onSucessfull(ApiRequest request, ApiResponse result) {
        // Starts at the selected row and moves to the new last row if a removal leaves selectIndex
        // past the end.
        int listPos = selectIndex;
        // If the fragment is detached, return before touching any views or the dialog.
        if (getActivity() == null) {
          return;
        }

        dismissCustoumNetDialog();
        ((AutoLoadingView) mNextContainer).startAnimation(false);
        ((AutoLoadingView) mNextContainer).setEnable(true);
        if (result == null) {
          return;
        }
        if (null != mPullToRefreshListView) {
          mPullToRefreshListView.onRefreshComplete();
        }
        setGlobalObject("MailList", mData);
        mAdapter.setMailList(mData.getMailItemList());

        MailListResponse responseResult = (MailListResponse) result;
        List<MailItem> response = responseResult.getMailItemList();
        List<MailItem> src = mData.getMailItemList();
        // The fetched mail replaces the entry when it is the same message or one not already
        // listed. If it is another message that is already listed, or nothing came back, the
        // selected mail is gone from the server and is dropped. Example: [A,B] with B at index 1
        // and an empty response leaves [A], so listPos becomes 0.
        if (response.size() > 0) {
          MailItem s = response.get(0);
          if (s.getMessageId().equals(messageId)
              || getNumByMessageId(s.getMessageId()) == -1) {
            src.set(selectIndex, s);
          } else {
            src.remove(selectIndex);
            if (selectIndex >= src.size()) {
              listPos = src.size() - 1;
            }
          }
        } else {
          src.remove(selectIndex);
          if (selectIndex >= src.size()) {
            listPos = src.size() - 1;
          }
        }
        // The totals always come from the server response, even when the item was only replaced.
        mData.setTotalCount(responseResult.getTotalCount());
        mData.setUnreadCount(responseResult.getUnreadCount());
        // Removing the last mail switches straight to the no-mail view.
        if (src.size() == 0) {
          noMail();
          return;
        }

        setGlobalObject("MailList", mData);
        mAdapter.setMailList(mData.getMailItemList());

        // Rebuild the footers, start the per-item tasks, and check after layout whether the footer
        // is visible and should load more.
        setPrevNext();

        executeTask();

        execNextPageByReDraw();

        setListPos(listPos);

      }

      // Restores the last committed search condition so the failed edit is dropped, and disables
      // the footer so scrolling does not retry at once. The stored exception is then rethrown
      // inside BaseActivity.runTask under request code 2.
      private void doError(ApiRequest request, NetAccessException exception) {
        dismissCustoumNetDialog();
        if (null != mPullToRefreshListView) {
          mPullToRefreshListView.onRefreshComplete();
        }
        SearchCondition sc =
            (SearchCondition) getGlobalObject("MailSearchCondition");
        if (sc != null) {
          mSearchCondition = sc.copy();
        }
        ((AutoLoadingView) mNextContainer).startAnimation(false);
        ((AutoLoadingView) mNextContainer).setEnable(false);
        BaseActivity ba = (BaseActivity) getActivity();
        if (ba != null) {
          ba.runTask(2, request,
              new RequestExecutor() {
                @Override
                public void exec(int requestCode, ApiRequest req) throws NetAccessException {
                  throw exception;
                }
              });
        }
      }
    });
  }

  /**
   * Uses action 1. postNetAccess caches the result as "FolderList" and calls showFolderTree again,
   * which then finds the cache.
   */
  private void doGetMenuTree() {

    FolderSearchRequest req = new FolderSearchRequest(getSessionId(),
        mData.getProviderNo());
    showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
    startNetAccess(1, req);
  }

  /**
   * Builds one move request for either the bulk selection or the single row at mSelectedPos,
   * attaching read-receipt data for each mail. It is sent as action 72, which doNetAccess routes
   * to moveMail and postNetAccess uses to drop the moved ids.
   */
  private void doMoveMail(FolderItem selectedFolder) {

    int providerNo = mData.getProviderNo();
    String menuId = mData.getFolderId();
    MoveMailRequest req = new MoveMailRequest(getSessionId(), providerNo, FolderType.MAIL,
        menuId, -1);
    // A time zone is added only when checkMailTimeZone allows it.
    if (checkMailTimeZone()) {
      req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
    }
    req.setDestinationFolderID(selectedFolder.getFolderId());
    if (mAdapter.getBulkMode()) {
      for (MailItem m : mAdapter.getSelectedItem()) {
        req.addMessageId(m.getMessageId());
        setReadReceiptRequested(req, m);
      }
    } else {
      int s = mSelectedPos;
      MailItem m = mData.getMailItemList().get(s);
      req.addMessageId(m.getMessageId());
      setReadReceiptRequested(req, m);
    }

    showNetDialog(getString(StringIds.NetDialog_MoveMail));
    startNetAccess(72, req);
  }

  /**
   * Returns true only when the queue created at least one task. The listener is installed only in
   * that case, so a false return means this listener gets no callback.
   */
  private boolean execAutoMail(MailListRequest req,
      AutoMailListener listener) {
    int r = autoqueue.initilizeCreateTasks(req, mAdapter);
    if (r > 0) {
      autoqueue.executeTask(AppConstants.AsyncTaskExecuteMode());
      autoqueue.setAutoMailListner(listener);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Loads more only while the footer is on screen and enabled. mData is first read again from the
   * global "MailList" object. An empty list has no last message to page from, so it gets a full
   * reload instead.
   */
  final void execNextPage() {
    if (isShowFooterView() && ((AutoLoadingView) mNextContainer).isEnable()) {
      mData = (MailListResponse) getGlobalObject("MailList");

      if (mData.getMailItemList().size() == 0) {
        doReloadMail();
      } else {
        ((AutoLoadingView) mNextContainer).startAnimation(true);
        doPaging(1);
      }
    }
  }

  /**
   * Waits for the next layout pass before calling execNextPage, so footer visibility is measured
   * against the list as it is after the current change.
   */
  final void execNextPageByReDraw() {
    mNextContainer.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public void onGlobalLayout() {
            mListView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

            execNextPage();
          }
        });

  }

  /**
   * Appends up to 10 mails after the last loaded one. It does nothing while another load is in
   * flight, and it cancels the per-item tasks first.
   */
  private void executeMail() {
    final long start = PerfTimer.start();
    if (isNetWorking) {
      return;
    }
    queue.cancelAllTask(true);
    mData.setSessionId(getSessionId());
    List<MailItem> list = mData.getMailItemList();
    // The list must not be empty here. execNextPage sends empty lists to doReloadMail instead.
    MailItem ml = list.get(list.size() - 1);
    int numt = 10;
    String opt = "after";
    MailListRequest req = getBasedMIdRequest(ml.getMessageId(), numt, opt);

    // isNetWorking stays false when no task was queued, so a later call can try again.
    isNetWorking = execAutoMail(req, new AutoMailListener(autoqueue) {
      @Override
      public void onCancel(ApiRequest request) {
        doError(request, new ConnectionException(""));
      }

      @Override
      public void onError(ApiRequest request, NetAccessException exception) {
        doError(request, exception);
      }

      @Override
      public void onSucessfull(ApiRequest request, ApiResponse result) {
        isNetWorking = false;
        // The response is marked as a page so postNetAccess appends it rather than replacing the
        // list, then it is handled as action 69.
        if (getActivity() != null) {
          MailListResponse mailListResponse = (MailListResponse) result;
          if (mailListResponse != null) {
            mailListResponse.setPage(true);
          }
          postNetAccess(69, result);
        }
      }

      // Same recovery as the single-mail refetch, except the footer is disabled only when it is
      // showing.
      private void doError(ApiRequest request, NetAccessException exception) {
        isNetWorking = false;
        if (null != mPullToRefreshListView) {
          mPullToRefreshListView.onRefreshComplete();
        }
        SearchCondition sc =
            (SearchCondition) getGlobalObject("MailSearchCondition");
        if (sc != null) {
          mSearchCondition = sc.copy();
        }
        if (isShowFooterView()) {
          ((AutoLoadingView) mNextContainer).startAnimation(false);
          ((AutoLoadingView) mNextContainer).setEnable(false);
        }
        BaseActivity ba = (BaseActivity) getActivity();
        if (ba != null) {
          ba.runTask(2, request,
              new RequestExecutor() {
                @Override
                public void exec(int requestCode, ApiRequest req) throws NetAccessException {
                  throw exception;
                }
              });
        }
      }
    });
    PerfTimer.end(start);
  }

  /**
   * Builds a list request for the current folder, anchored at messageId, with count and direction
   * setting the window. The paging step comes from ListPagingHelper for the provider.
   * getActivity() must be a non-null BaseActivity.
   */
  private MailListRequest getBasedMIdRequest(String messageId,
      int count, String direction) {
    String menuId = mData.getFolderId();
    int providerNo = mData.getProviderNo();
    FolderType menu = mData.getMenuId();
    MailListRequest req = new MailListRequest(getSessionId(), providerNo, menu, menuId);
    SelrerexApplication selrerexApplication = ((BaseActivity) getActivity()).getSelrerexApplication();
    ListPagingHelper.setStepByOption(selrerexApplication, req, providerNo);
    if (checkMailTimeZone()) {
      req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
    }
    req.setMessageId(messageId);
    req.setCount(count);
    req.setDirection(direction);
    req.setAction(mData.getUrl());
    return req;
  }

  /**
   * Linear scan that returns the first index whose message id matches, or -1. Example: finding B
   * in [A,B,C] returns 1.
   */
  final int getNumByMessageId(String messageId) {
    List<MailItem> src = mData.getMailItemList();
    for (int i = 0; i < src.size(); i++) {
      MailItem m = src.get(i);
      if (m.getMessageId().equals(messageId)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * For search modes 10 and 20, a nonzero next marker from the server means there are more pages.
   * Otherwise it compares the loaded count to the total unless an empty append has already ended
   * paging. Example: 30 loaded of 45 total returns true.
   */
  private boolean isExistNextPage() {
    int m = mSearchCondition.getSearchMode();
    if (m == 10 || m == 20) {
      if (mData.getNext() != 0) {
        return true;
      }
    } else {
      if (mData.getMailItemList().size() < mData.getTotalCount() && !isNotExistNextPage) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when the last visible row has reached the first footer. Example: a count of 52 with 2
   * footers needs a last visible position of 50 or more.
   */
  final boolean isShowFooterView() {
    // PaddingViewがいるのでchildCount > 1
    return mListView.getFooterViewsCount() > 1
        && mListView
        .getLastVisiblePosition() >= (mListView.getCount() - mListView
        .getFooterViewsCount());
  }

  /**
   * Picks the API by exact URL match. Any other URL returns null.
   */
  private MoveMailResult moveMail(MoveMailRequest req) throws HttpException,
      ConnectionException2, ServerException {
    MoveMailResult result = null;
    String url = mData.getUrl();

    if (url.equals("Exchange.do")) {
      ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
      result = api.moveMail(req);
    } else if (url.equals("Imap.do")
        || url.equals("Notes.do")) {
      ImapApi api = getDataAccessInstance(ImapApi.class);
      result = api.moveMail(req);
    }
    return result;
  }

  /**
   * Commits the search condition and the list to the globals, stops and disables the footer, and
   * leaves only the padding footer before showing the no-mail result.
   */
  final void noMail() {
    setGlobalObject("MailSearchCondition", mSearchCondition.copy());
    setGlobalObject("MailList", mData);
    ((AutoLoadingView) mNextContainer).startAnimation(false);
    ((AutoLoadingView) mNextContainer).setEnable(false);

    removeNextFooter();
    resultNoMail();
  }

  /**
   * For search modes 10 and 20 it reruns the search at page prev+1. It uses page prev instead when
   * at most one item remains and prev+1 is 2 or more. Example: prev 2 with one item searches page
   * 2, not 3. Other modes refetch only the one mail.
   */
  private void onActivityResultForMeetingResponse(String messageId) {
    int p = mData.getPrev();
    p = p + 1;
    List<MailItem> list = mData.getMailItemList();
    if (!(list.size() > 1 || p < 2)) {
      p = mData.getPrev();
    }
    int searchMode = mSearchCondition.getSearchMode();
    if (searchMode == 10 || searchMode == 20) {
      doSearchMail(p);
    } else {
      doGetMailForMeetingResonse(messageId);
    }
  }

  /**
   * Leaves only the padding footer, so isShowFooterView, which needs more than one footer, returns
   * false and paging stops.
   */
  private void removeNextFooter() {
    clearFooterView();
    mListView.addFooterView(paddingView, null, false);
  }

  /**
   * Back re-enables the footer and tries the next page before closing the tree.
   */
  private void setFolderTreeToolbarItem() {
    ToolbarItem[] item = {new ToolbarItem(
        "Back",
        getResources().getDrawable(DrawableIds.toolbar_ic_cancel))};

    item[0].setActionListener(new ToolbarActionListener() {
      @Override
      public void onActionFired() {
        ((AutoLoadingView) mNextContainer).setEnable(true);
        execNextPage();

        closeFolderTree();
      }
    });
    replaceToolbarItems(item);
  }

  /**
   * The next button goes above the padding view. Callers clear both footers first so neither is
   * added twice.
   */
  private void setFooterView() {
    mListView.addFooterView(mNextContainer, null, false);
    mListView.addFooterView(paddingView, null, false);
  }

  /**
   * Acts only when the provider's read-receipt setting is "send". It then attaches the mail's
   * receipt flags to the request and clears the requested flag on the local item.
   */
  private void setReadReceiptRequested(PagedMailListRequest req,
      MailItem m) {
    SelrerexApplication selrerexApp = getSelrerexApplication();
    int providerNo = m.getProviderNo();
    String menuId = selrerexApp.getSendingReadReceiptValue(providerNo);
    if (menuId.equals("send")) {

      boolean[] addr = selrerexApp.getValueReadSendingReadReceiptList(m);
      req.addReadSendingReadReceiptList(m.getMessageId(), addr);
      m.setReadReceiptRequested(false);
    }
  }

  /**
   * The dialog cannot be dismissed with back. Its cancel button cancels both mail queues, runs
   * onNetDialogCancelClicked and shows the cancel alert. A BadTokenException from show, raised
   * when the window is no longer valid, is ignored.
   */
  private void showCustoumNetDialog(String title, String message) {
    mNetDialog = new LoggingProgressDialog(getActivity());
    mNetDialog.setTitle(title);
    mNetDialog.setIndeterminate(false);
    mNetDialog.setCancelable(false);
    mNetDialog.setButton(getString(StringIds.NetDialog_CancelLabel),
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (searchqueue != null) {
              searchqueue.cancelAllTask(true);
            }
            if (autoqueue != null) {
              autoqueue.cancelAllTask(true);
            }

            dialog.dismiss();
            onNetDialogCancelClicked();
            showAlert(getString(StringIds.Alert_CancelTitle),
                getString(StringIds.Alert_CancelMessage));
          }
        });
    mNetDialog.setMessage(message);
    try {
      mNetDialog.show();
    } catch (WindowManager.BadTokenException e) {
      // NO-OP
    }
  }

  /**
   * The cached tree is reused only when it belongs to the current provider.
   */
  final void showFolderTree() {
    // フォルダツリーを取得する。すでに取得済みの場合は再取得しない
    MenuResponse res = (MenuResponse) getGlobalObject("FolderList");
    if (res != null
        && res.getProviderNo() == mData.getProviderNo()) {
      addFolderTree();
    } else {
      doGetMenuTree();
    }
  }

  /**
   * Stops the queues only on a phone layout outside bulk mode.
   */
  @Override
  protected void cancelOperation() {
    final boolean isTablet = ((MailListActivity) getActivity()).isTablet();
    final boolean isBulkMode = mAdapter.getBulkMode();
    if (!isTablet && !isBulkMode) {
      stopOperation();
    }
  }

  /**
   * Sent as action 3 with no mail list requested back. postNetAccess removes the deleted ids from
   * mData itself.
   */
  @Override
  protected void doDeleteMail(List<MailItem> list) {
    stopOperation();

    final long start = PerfTimer.start();
    PagedMailListRequest req = getDeleteMailRequest(list);
    req.setNeedMailList(false);
    showNetDialog(getString(StringIds.NetDialog_DeleteMail));
    startNetAccess(3, req);
    PerfTimer.end(start);
  }

  /**
   * Loads more by appending after the last loaded mail through executeMail.
   */
  @Override
  protected void doGetMail(int pageNo) {
    final long start = PerfTimer.start();
    executeMail();
    PerfTimer.end(start);
  }

  /**
   * Actions are mapped to interface ids. Ids 1 (folder tree) and 72 (move) are served here, and
   * everything else is passed to the superclass.
   */
  @Override
  public ApiResponse doNetAccess(int actionId,
                                 ApiRequest request) throws HttpException, ConnectionException2, AuthException, ServerException {
    final long start = PerfTimer.start();
    ApiResponse res = null;
    int interfaceId = ActionCode.getNetInterfaceId(actionId);

    switch (interfaceId) {
      case 1:
        res = getMenuTree((FolderSearchRequest) request);
        break;
      case 72:
        res = moveMail((MoveMailRequest) request);
        break;
      default:
        res = super.doNetAccess(actionId, request);
        break;
    }
    PerfTimer.end(start);
    return res;
  }

  /**
   * Resets paging, shows the footer spinner, cancels the queues and the activity's tasks, then
   * requests page 1 as action 2.
   */
  @Override
  protected void doReloadMail() {
    final long start = PerfTimer.start();

    isNotExistNextPage = false;

    ((AutoLoadingView) mNextContainer).startAnimation(true);
    ((AutoLoadingView) mNextContainer).setEnable(true);
    stopOperation();
    ((BaseActivity) getActivity()).doCancel();
    int providerNo = mData.getProviderNo();
    PagedMailListRequest req = getMailListRequest(1);
    SelrerexApplication selrerexApplication = ((BaseActivity) getActivity()).getSelrerexApplication();
    ListPagingHelper.setStepByOption(selrerexApplication, req, mData.getProviderNo());
    // With step-by paging for this provider, the count is at least 20. Example: a paging size of
    // 10 gives 20, and 50 gives 50.
    if (ListPagingHelper.getInstance().isStepbyWithProviderNo(providerNo, "mailListGettingType")) {
      req.setCount(Math.max(20,
          ListPagingHelper.getPaging(getSelrerexApplication(), providerNo)));
    }
    int messageno = StringIds.NetDialog_GetMailList;
    if (mData.getMenuId() == FolderType.PUBLIC) {
      messageno = StringIds.NetDialog_GetMailList_PubFolder;
    }
    showNetDialog(getString(messageno));
    startNetAccess(2, req);
    PerfTimer.end(start);
  }

  /**
   * Does nothing while busy or when the condition is empty. Page 1 resets the footer, and bulk
   * mode is always left. The search runs through searchqueue and its result comes back as action
   * 4.
   */
  @Override
  protected void doSearchMail(final int pageno) {
    if (isNetWorking) {
      return;
    }
    if (mSearchCondition.isConditionEmpty()) {
      return;
    }
    if (pageno == 1) {
      ((AutoLoadingView) mNextContainer).startAnimation(true);
      ((AutoLoadingView) mNextContainer).setEnable(true);
    }
    switchBulkMode(false);
    final long start = PerfTimer.start();
    stopOperation();

    PagedMailListRequest req = getMailListRequest(pageno);

    req.setFromAddr(mSearchCondition.getSearchFromAddr());
    req.setToAddr(mSearchCondition.getSearchToAddr());
    req.setSubject(mSearchCondition.getSearchSubject());
    req.setBody(mSearchCondition.getSearchBody());
    req.setFromDate(mSearchCondition.getSearchFromDate());
    req.setToDate(mSearchCondition.getSearchToDate());

    int messageno = StringIds.NetDialog_SearchMail;
    // Mode 10 uses the simple search text. Other modes use the detail texts, split by public or
    // normal folder.
    if (mSearchCondition.getSearchMode() == 10) {
      messageno = StringIds.NetDialog_SearchMail;
    } else {
      if (mData.getMenuId() == FolderType.PUBLIC) {
        messageno = StringIds.NetDialog_SearchItemDetail;
      } else {
        messageno = StringIds.NetDialog_SerchMailDetail;
      }
    }
    String message = getString(messageno);
    showCustoumNetDialog(getString(StringIds.NetDialog_NetTitle), message);

    int r = searchqueue.initilizeCreateTasks(req, mAdapter);
    if (r > 0) {
      searchqueue.executeTask(AppConstants.AsyncTaskExecuteMode());
      searchqueue.setAutoMailListner(new SearchMailListener(searchqueue) {

        @Override
        public void onCancel(ApiRequest request) {
          doError(request, new ConnectionException(""));
        }

        @Override
        public void onError(ApiRequest request, NetAccessException exception) {
          doError(request, exception);
        }

        @Override
        public void onSucessfull(ApiRequest request, ApiResponse result) {
          isNetWorking = false;
          dismissCustoumNetDialog();

          if (getActivity() != null) {
            MailListResponse mailListResponse = (MailListResponse) result;
            if (mailListResponse != null && ((PagedMailListRequest) request).getPageNo() == 1) {
              // Page 1 replaces the list and later pages append to it.
              mailListResponse.setPage(false);
            } else {
              mailListResponse.setPage(true);
            }
            postNetAccess(4, result);
          }
        }

        private void doError(ApiRequest request, NetAccessException exception) {
          isNetWorking = false;

          SearchCondition sc =
              (SearchCondition) getGlobalObject("MailSearchCondition");
          if (sc != null) {
            mSearchCondition = sc.copy();
          }
          dismissCustoumNetDialog();
          if (isShowFooterView()) {
            ((AutoLoadingView) mNextContainer).startAnimation(false);
            ((AutoLoadingView) mNextContainer).setEnable(false);
          }
          BaseActivity ba = (BaseActivity) getActivity();
          if (ba != null) {
            ba.runTask(4, request,
                new RequestExecutor() {
                  @Override
                  public void exec(int requestCode, ApiRequest req) throws NetAccessException {
                    throw exception;
                  }
                });
          }
        }
      });
      // Marked busy only when the search queue actually started tasks.
      isNetWorking = true;
    }
    PerfTimer.end(start);
  }

  /**
   * Creates queue lazily on first use, then queues the per-item tasks for the current mData.
   */
  @Override
  protected void executeTask() {
    final long start = PerfTimer.start();

    queue =
        queue == null ? MailListTaskQueue.createTaskQueue(getActivity(),
            ((SelrerexApplication) getActivity().getApplication()).getDataAccessController())
            : queue;

    int r = queue.initilizeCreateTasks(mData, mAdapter);
    if (r > 0) {
      queue.executeTask(AppConstants.AsyncTaskExecuteMode());
    }
    PerfTimer.end(start);
  }

  /**
   * Same URL dispatch as moveMail. Unknown URLs return null.
   */
  protected MenuResponse getMenuTree(FolderSearchRequest req) throws HttpException,
      ConnectionException2, AuthException, ServerException {
    final long start = PerfTimer.start();
    MenuResponse res = null;
    String url = mData.getUrl();

    if (url.equals("Exchange.do")) {
      ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
      res = api.getMenuTree(req);
    } else if (url.equals("Imap.do")
        || url.equals("Notes.do")) {
      ImapApi api = getDataAccessInstance(ImapApi.class);
      res = api.getMenuTree(req);
    }
    PerfTimer.end(start);
    return res;
  }

  /**
   * Opens the folder tree only when at least one mail is selected. Otherwise it shows the
   * unselected-mail alert.
   */
  @Override
  protected ToolbarItem getMoveToolbarItem() {
    ToolbarItem moveItem = new ToolbarItem("Move", getResources().getDrawable(
        DrawableIds.toolbar_ic_mail_move));
    moveItem.setActionListener(new ToolbarActionListener() {
      @Override
      public void onActionFired() {
        // 選択されたメールを移動する
        if (isCheckValueMap()) {
          showFolderTree();
        } else {
          showAlert(getResources().getString(StringIds.MailActionList_UnselectedMailTitle),
              getResources().getString(StringIds.MailActionList_UnselectedMail));
        }
      }
    });
    return moveItem;
  }

  /**
   * Creates both mail queues after the superclass setup. searchqueue keeps the mData URL as it is
   * at this point.
   */
  @Override
  protected void internal_onActivityCreated() {
    super.internal_onActivityCreated();
    autoqueue = MailTaskQueue.createTaskQueue(getActivity(),
        ((SelrerexApplication) getActivity().getApplication()).getDataAccessController());
    searchqueue = MailSearchTaskQueue.createTaskQueue(getActivity(),
        ((SelrerexApplication) getActivity().getApplication())
            .getDataAccessController(), mData.getUrl());
    // On isGalaho devices, pressing DPAD down re-enables a footer that an error disabled.
    // Returning false lets the list still handle the key.
    if (isGalaho()) {
      mListView.setOnKeyListener(new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
              ((AutoLoadingView) mNextContainer).setEnable(true);
            }
          }
          return false;
        }
      });
    }
    mAdapter.setOnListButtonListener(new MailListButtonListener() {

      @Override
      public boolean isSwiping(int pos) {
        return mSwipeListener.moptionsDisplay && mSwipeListener.isSwiping(pos);
      }

      @Override
      public void onDelete(int pos) {
        if (isSwiping(pos)) {
          mSelectedPos = pos;
          showDeleteConfirm();
        }
      }

      @Override
      public void onMove(int pos) {
        if (isSwiping(pos)) {
          mSelectedPos = pos;
          showFolderTree();
        }
      }
    });
  }

  /**
   * After the first layout, checks whether the footer is already visible and loads the next page
   * if so.
   */
  @Override
  protected void internal_onResume() {
    final long start = PerfTimer.start();
    super.internal_onResume();
    mListView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public void onGlobalLayout() {
            mListView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

            execNextPage();
          }
        });

    PerfTimer.end(start);
  }

  /**
   * Request 30 returning OK reloads mData from the shared global, applies a read-count change, and
   * restores the toolbar, footers and position. It then either refetches a mail or shows no mail.
   * Draft requests 110 and 100 apply the returned draft list. Other results go to the superclass.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    final long start = PerfTimer.start();

    switchBulkMode(false);

    if (requestCode == 30
        && resultCode == Activity.RESULT_OK) {
      mData = (MailListResponse) getGlobalObject("MailList");
      int currentIndex = intent.getIntExtra("CurrentIndex", -1);
      mAdapter.setMailList(mData.getMailItemList());
      // Example: an unread count of 5 becomes 4.
      if (intent.getBooleanExtra("readCntCheck", false)) { // 既読数変化ありの場合は未読数を-1する
        int unreadCnt = mData.getUnreadCount();
        mData.setUnreadCount(unreadCnt - 1);
      }
      setToolbarItem();
      setPrevNext();
      if (currentIndex >= 0) {
        setListPos(currentIndex);
      }
      if (intent.getBooleanExtra("RefreshList", false)) {
        String m = intent.getStringExtra("MessageId");
        onActivityResultForMeetingResponse(m);
      } else {
        // Shows the no-mail result only when nothing is loaded and there is no further page.
        if (!isExistNextPage() && mData.getMailItemList().size() == 0) {
          mData.setTotalCount(0);
          resultNoMail();
        }
      }
    }
    else if ((requestCode == 110 || requestCode == 100)
        && resultCode == Activity.RESULT_OK) {
      boolean isDraf =
          mData.getMenuId() == FolderType.DRAFT
              || mData.getMenuId() == FolderType.SERVICEDRAFT;
      if (isDraf) {
        MailListResponse draftList = null;
        if (intent != null) {
          draftList = (MailListResponse) intent.getSerializableExtra("DraftList");
        }
        if (draftList != null) {
          boolean isSameAccount = mData.getProviderNo() == draftList.getProviderNo();
          // A reset happens when isMocoDBDraft holds and the draft list has no menu id per
          // isNoMenuId. It also happens when isMocoDBDraft does not hold and both lists share a
          // provider.
          boolean isRemoveReset = isMocoDBDraft(mData) && isNoMenuId(draftList);
          boolean isResetList = !isMocoDBDraft(mData) && isSameAccount;
          boolean isReset = isRemoveReset || isResetList;
          if (isReset) {
            String messageId = null;
            if (intent != null) {
              messageId = (String) intent.getSerializableExtra("MessageId");
            }
            if (messageId != null) {
              int selectCnt = 0;
              int unreadCnt = 0;
              List<MailItem> list = mData.getMailItemList();
              // Walks backwards so removals do not shift rows still to be checked. A removal above
              // the current row moves mCurrentListPos up by one. Example: [X,Y,Z] at position 2
              // with Y removed leaves position 1 on Z.
              for (int i = list.size() - 1; i >= 0; i--) {
                MailItem m = list.get(i);
                if (messageId.equals(m.getMessageId())) {
                  if (!m.isRead()) {
                    unreadCnt++;
                  }
                  if (mCurrentListPos > i) {
                    mCurrentListPos--;
                  }
                  list.remove(m);
                  selectCnt++;
                }
              }
              mData.setTotalCount(mData.getTotalCount() - selectCnt);
              mData.setUnreadCount(mData.getUnreadCount() - unreadCnt);
            } else {
              // Without a message id, the returned draft list replaces mData entirely.
              mData = draftList;
            }
            setPrevNext();
            setGlobalObject("MailList", mData);
            mAdapter.setMailList(mData.getMailItemList());
            // Any search is cleared because the list now shows plain folder contents.
            mSearchCondition.resetCondition();
            mSearchCondition.setSearchMode(0);
            if (mData.getMailItemList().size() > 0) {
              if (mInterface != null) {
                mInterface.updateListPos(0);
              }
            } else {
              setToolbarItem();
              if (mSimpleSearchBtn != null) {
                mSimpleSearchBtn.requestFocus();
              }

              setPrevNext();
              setListPos(0);
              existPollingResponse(mData);
              resultNoMail();
            }
          }
        } else {
          // A draft result with no draft list closes this fragment.
          if (mInterface != null) {
            mInterface.finishFragment();
          }
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, intent);
      PerfTimer.end(start);
    }
  }

  /**
   * Rejects target folders that do not allow moves, and the current folder. A trash target asks
   * for confirmation and then deletes instead of moving. Any other target closes the tree before
   * the move.
   */
  public void onClick(FolderItem folderItem) {
    if (!folderItem.isMoveToEnabled()) {
      // 移動できないフォルダへ
      showAlert(getResources().getString(StringIds.MailMove_ErrorTitle), getResources()
          .getString(StringIds.MailMove_FolderMoveError));
    } else if (mData.getFolderId().equals(folderItem.getFolderId())) {
      // 現在選択されているフォルダ
      showAlert(getResources().getString(StringIds.MailMove_ErrorTitle), getResources()
          .getString(StringIds.MailMove_FolderError));
    } else {
      FolderType type = folderItem.getFolderType();
      if (FolderType.TRASH == type) {
        // 削除フォルダの場合確認して消す
        showDeleteConfirm(new YesNoCallback() {
          @Override
          public void performYes(boolean b) {
            closeFolderTree();
            if (mAdapter.getBulkMode()) {
              doDeleteMail();
            } else {
              int s = mSelectedPos;
              MailItem m = mData.getMailItemList().get(s);
              doDeleteMail(m);
            }
          }

          @Override
          public void performNo(boolean b) {
          }
        });
      } else {
        // 削除フォルダ以外の場合で移動が許可されている場合は移動
        closeFolderTree();
        doMoveMail(folderItem);
      }
    }
  }

  /**
   * The header button, which exists only in the isGalaho layout, reloads page 1 while it is
   * visible.
   */
  @Override
  protected void onClickListView(ListView list, View view, int position) {
    if (view == mPrevContainer) {
      if (view.getVisibility() == View.VISIBLE) {
        doReloadMail();
      }
    } else {
      super.onClickListView(list, view, position);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // レイアウト再構築後に次ページの読み込みを確認する
    execNextPageByReDraw();
  }

  /**
   * Registers this fragment for actions 72 and 1 so they reach this class's doNetAccess and
   * postNetAccess.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addNetAccess(72, this);
    addNetAccess(1, this);
  }

  /**
   * Cancels queued work before the fragment loses its activity.
   */
  @Override
  public void onDetach() {
    stopOperation();
    super.onDetach();
  }

  @Override
  protected void onScrollListView(int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // Example: first visible 40 with 12 visible and 52 total means the bottom is reached, so
    // paging is tried.
    if (isGalaho()) {
      // 一番下までスクロールした場合
      if (firstVisibleItem + visibleItemCount >= totalItemCount) {
        execNextPage();
      }
    }
  }

  @Override
  protected void onScrollListViewChanged(int scrollState) {
    // Any scroll state change tries paging. execNextPage itself checks whether the footer is
    // visible.
    execNextPage();
  }

  /**
   * Central result handler. List loads (2, 69, 6, 4, 15) update mData and the views, deletes and
   * moves (3, 72) drop ids, 70 and 71 change read state, and 1 caches the folder tree. Every path
   * first stops pull-to-refresh and the footer spinner.
   */
  @Override
  public boolean postNetAccess(int actionId, ApiResponse result) {
    final long start = PerfTimer.start();

    if (null != mPullToRefreshListView) {
      mPullToRefreshListView.onRefreshComplete();
    }
    ((AutoLoadingView) mNextContainer).startAnimation(false);
    ((AutoLoadingView) mNextContainer).setEnable(true);

    int interfaceId = ActionCode.getNetInterfaceId(actionId);
    switch (interfaceId) {
      case 2:
      case 69:
      case 6:
      case 4:
      case 15:
        // Action 6 replaces the current row with the fetched detail mail but keeps the row's read
        // state.
        if (interfaceId == 6) {
          MailItem currentMail = mData.getMailItemList().get(mCurrentListPos);
          MailPageResult res = (MailPageResult) result;
          MailItem m = res.getMailItem();
          m.setRead(currentMail.isRead());
          mData.setMailItem(mCurrentListPos, m);
          mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());

          if (mInterface != null) {
            mInterface.onSelectItem(mCurrentListPos, mSearchCondition, res.getMailItem());
          }
          break;

        } else {
          MailListResponse mailListResponse = (MailListResponse) result;
          // Action 15 replaces the current row with the first mail of the response.
          if (interfaceId == 15) {
            MailItem m = mailListResponse.getMailItemList().get(0);
            mData.setMailItem(mCurrentListPos, m);
            mAdapter.setMailList(mData.getMailItemList(),
                mData.getMenuId());

            if (mInterface != null) {
              mInterface.onSelectItem(mCurrentListPos, mSearchCondition, m);
            }
            break;
          } else {
            // Treated as empty when the total is zero, no new mail arrived, or no items were
            // returned.
            if (mailListResponse.getTotalCount() == 0
                || mailListResponse.getNewArrival() == 0
                || mailListResponse.getMailItemList().size() == 0) {
              String title, message;
              int messageid = StringIds.Alert_MailListNoMail;
              int titleid = StringIds.Alert_MailListTitle;
              if (interfaceId == 4) {
                titleid = StringIds.Alert_SearchTitle;
                messageid = StringIds.Alert_SearchNoMail;
                if (mailListResponse.getMenuId() == FolderType.PUBLIC) {
                  messageid = StringIds.Alert_SearchNoItem;
                }
              } else {
                if (mailListResponse.getMenuId() == FolderType.PUBLIC) {
                  messageid = StringIds.Alert_ItemListNoItem;
                  titleid = StringIds.Alert_ItemListTitle;
                }
              }
              title = getString(titleid);
              message = getString(messageid);
              // Rolls back to the last committed search condition, because this empty result is
              // not committed.
              SearchCondition sc =
                  (SearchCondition) getGlobalObject("MailSearchCondition");
              if (sc != null) {
                mSearchCondition = sc.copy();
              }
              setToolbarItem();
              disableToolbar();
              enableToolbar();
              doListViewRefresh();
              dismissNetDialog();
              // An empty append (69), or an empty search page after the first (4 with prev above
              // 0), only ends paging without an alert.
              boolean d =
                  mailListResponse.getMailItemList().size() == 0
                      && 69 == interfaceId;
              boolean k =
                  mailListResponse.getMailItemList().size() == 0
                      && 4 == interfaceId
                      && mailListResponse.getPrev() > 0;
              if (d || k) {
                removeNextFooter();
                isNotExistNextPage = true;
              } else {
                if (!existPollingResponse(result)) {
                  // An empty reload stores the empty list, then closes the fragment once the alert
                  // is acknowledged.
                  if (interfaceId == 2) {
                    mData = mailListResponse;
                    mAdapter.setMailList(mailListResponse.getMailItemList());
                    setGlobalObject("MailList", mailListResponse);
                    showAlert(title, message, new AlertCallback() {
                      @Override
                      public void perform() {
                        if (mInterface != null) {
                          mInterface.finishFragment();
                        }
                      }
                    });
                  } else {
                    showAlert(title, message);
                  }
                }
              }
              return true;
            }
            // Search responses keep the unread count already held in mData.
            if (interfaceId == 4) {
              mailListResponse.setUnreadCount(mData.getUnreadCount());
            }

            // Appended pages update next, prev and paging count only when next is not -1. They add
            // their items, passing whether select-all is active, and refresh the totals, URL and
            // arrival count. Other pages replace mData.
            if (mailListResponse.getPage()) {
              if (mailListResponse.getNext() != -1) {
                mData.setNext(mailListResponse.getNext());
                mData.setPrev(mailListResponse.getPrev());
                mData.setPagingCount(mailListResponse.getPagingCount());
              }
              mData.setTotalCount(mailListResponse.getTotalCount());
              mData.setUnreadCount(mailListResponse.getUnreadCount());
              mData.addMailItemList(mailListResponse.getMailItemList(),
                  selectAllState == SelectMode.SELECT_ALL);
              mData.setUrl(mailListResponse.getUrl());
              mData.setNewArrival(mailListResponse.getNewArrival());

            } else {
              mData = mailListResponse;
            }
            setGlobalObject("MailList", mData);
            // Non-search loads clear the search mode and criteria. The condition is then committed
            // as the global copy.
            if (interfaceId != 4) {
              mSearchCondition.setSearchMode(0);
              mSearchCondition.resetCondition();
            }
            setGlobalObject("MailSearchCondition",
                mSearchCondition.copy());
            // Appends use updateMailList and other loads use setMailList.
            if (interfaceId == 69) {
              mAdapter.updateMailList(mData.getMailItemList());
            } else {
              mAdapter.setMailList(mData.getMailItemList());
            }

            if (!mAdapter.getBulkMode()) {
              setToolbarItem();
              disableToolbar();
              enableToolbar();
            }
            setPrevNext();
            // Only a fresh list scrolls back to the top.
            if (!mailListResponse.getPage()) {
              setListPos(0);
            }
          }
        }
        executeTask();
        execNextPageByReDraw();
        break;
      case 3:
      case 72:
        List<String> delList = new ArrayList<String>();
        // Deletes use the server's deleted-id list. Moves keep only the moved ids that are not
        // also in the error list. Example: moved [a,b,c] with errors [b] removes a and c and shows
        // the error text.
        if (interfaceId == 3) {
          MailListResponse res = (MailListResponse) result;
          delList = res.getDelMailItemList();
        } else {
          MoveMailResult moveMailResult = (MoveMailResult) result;
          delList = new ArrayList<String>();
          List<String> moveList = moveMailResult.getMoveList();
          List<String> moveErrorList = moveMailResult.getMoveErrorList();
          for (int i = 0; i < moveList.size(); i++) {
            String id = moveList.get(i);
            if (!moveErrorList.contains(id)) {
              delList.add(id);
            }
          }
          if (moveErrorList.size() > 0) {
            showAlert(
                getString(StringIds.Generic_Error), result.getText());
          }
        }
        // 削除されたメールをコレクションから外す
        List<MailItem> src = mData.getMailItemList();
        int selectCnt = 0;
        int unreadCnt = 0;
        // Removes backwards, counting unread removals and moving mCurrentListPos up for each
        // removal above it.
        for (int i = src.size() - 1; i >= 0; i--) {
          MailItem m = src.get(i);
          if (delList.contains(m.getMessageId())) {
            if (!m.isRead()) {
              unreadCnt++;
            }
            if (mCurrentListPos > i) {
              mCurrentListPos--;
            }
            src.remove(m);
            selectCnt++;
          }
        }
        // When no mail is left and the response is not a polling one, the view switches to no mail
        // with a total of zero.
        if (!existPollingResponse(result) && src.size() == 0) {
          dismissNetDialog();

          mData.setTotalCount(0);
          noMail();
          return true;
        }
        mData.setTotalCount(mData.getTotalCount() - selectCnt);
        mData.setUnreadCount(mData.getUnreadCount() - unreadCnt);
        setGlobalObject("MailList", mData);
        mAdapter.setMailList(mData.getMailItemList());
        setPrevNext();
        // Clamps the position to the new last row. Example: position 5 with 5 rows left selects
        // row 4.
        if (mCurrentListPos >= 0) {
          int f = mCurrentListPos;
          if (f >= mData.getMailItemList().size()) {
            f = mData.getMailItemList().size() - 1;
          }
          setListPos(f);
        }
        switchBulkMode(false);
        executeTask();
        execNextPageByReDraw();

        break;
      case 70:
        updateReadUnReadState(true);
        break;
      case 71:
        updateReadUnReadState(false);
        break;
      case 1:
        // Caches the tree, then reopens it through showFolderTree, which now finds the cache.
        setGlobalObject("FolderList",
            result);
        dismissNetDialog();
        showFolderTree();
        return true;
    }
    doListViewRefresh();
    dismissNetDialog();

    // Only the first page of a search gets the result-count alert.
    if (!existPollingResponse(result)
        && interfaceId == 4) {

      MailListResponse mailListResponse = (MailListResponse) result;

      if (!mailListResponse.getPage()) { // 1ページ目の場合のみ検索結果を表示する
        String title, message = null;
        title = getResources().getString(StringIds.Alert_SearchTitle);
        if (mailListResponse.getMenuId() == FolderType.PUBLIC) {
          message =
              getResources().getString(StringIds.Alert_SearchResultItem);
          message = String.format(message, mailListResponse.getNewArrival());
        } else {
          // Chooses a zero, one or plural message. Example: 3 arrivals formats the plural text
          // with 3.
          if (mailListResponse.getNewArrival() == 0) {
            message = getString(StringIds.Alert_SearchResultMail0);
          } else {
            if (mailListResponse.getNewArrival() == 1) {
              message =
                  getResources()
                      .getString(StringIds.Alert_SearchResultMail1);
              message = String.format(message, mailListResponse.getNewArrival());
            } else if (mailListResponse.getNewArrival() > 1) {
              message =
                  getResources().getString(
                      StringIds.Alert_SearchResultMails);
              message = String.format(message, mailListResponse.getNewArrival());
            }
          }
        }
        showAlert(title, message);
      }
    }
    PerfTimer.end(start);
    return true;
  }

  /**
   * Moving needs the service list to allow it for this provider and the global flag to be true.
   * Boolean.valueOf treats any text other than "true", ignoring case, as false. Search modes 10
   * and 20 always disable moving.
   */
  @Override
  protected boolean serviceCanMove() {
    boolean featureMove =
        Boolean.valueOf(getGlobalObject("isMoveFromEnabled").toString());
    List serviceList =
        (List) getGlobalObject("ServiceList");
    final boolean serviceCheckMove =
        ServiceItemUtil.isAvailableMailMove(serviceList, mData.getProviderNo());
    boolean canMove = (serviceCheckMove && featureMove) ? true : false;
    int searchMode = mSearchCondition.getSearchMode();
    if (searchMode == 10
        || searchMode == 20) {
      canMove = false;
    }
    return canMove;
  }

  /**
   * While more pages exist, the footer is rescaled and both footers are re-added when at most the
   * padding view is attached. Otherwise only the padding view is kept.
   */
  @Override
  protected void setPrevNext() {
    final long start = PerfTimer.start();

    if (isExistNextPage()) {
      FontScale scaleLevel = getScaleLevel();
      ScalableViewUtil.setScalableViewSize(mNextContainer, scaleLevel);
      if (mListView.getFooterViewsCount() <= 1) {
        clearFooterView();
        setFooterView();
      }
    } else {
      removeNextFooter();
    }
    PerfTimer.end(start);
  }

  /**
   * Builds the auto-loading next footer and the padding view, then wires the list. isGalaho
   * devices get a plain list with a header button for reloading. Other devices get a
   * pull-to-refresh list whose inner ListView becomes mListView.
   */
  @Override
  protected void setupListView(View v, final LayoutInflater inflater,
                               ViewGroup parent) {
    final long start = PerfTimer.start();
    FontScale scaleLevel = getScaleLevel();

    mNextContainer =
        (ViewGroup) inflater.inflate(LayoutIds.auto_loading_button,
            mListView, false);
    TextView btn = (TextView) mNextContainer.findViewById(ViewIds.PrevNext_Btn);
    btn.setText(getString(StringIds.MailList_Next));
    ScalableViewUtil.setScalableViewSize(mNextContainer, scaleLevel);

    paddingView = new PaddingView(getActivity());
    // リスナーを追加
    ((AutoLoadingView) mNextContainer).setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((AutoLoadingView) mNextContainer).startAnimation(true);
        ((AutoLoadingView) mNextContainer).setEnable(true);
        doPaging(1);
      }
    });
    if (isGalaho()) {
      mListView = (ListView) v.findViewById(ViewIds.MailList_ListView);
      mPrevContainer =
          (ViewGroup) inflater.inflate(LayoutIds.prev_next_button,
              mListView, false);
      TextView btn1 = (TextView) mPrevContainer.findViewById(ViewIds.PrevNext_Btn);
      btn1.setText(getString(StringIds.MailList_NewMailCheckASLabel));
      ScalableViewUtil.setScalableViewSize(mPrevContainer, scaleLevel);
      mListView.addHeaderView(mPrevContainer);
      mListView.setAdapter(mAdapter);
    } else {
      PullToRefreshListView pull =
          (PullToRefreshListView) v.findViewById(ViewIds.MailList_ListView);
      pull.setAdapter(mAdapter);
      pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
          switchBulkMode(false);
          mSearchCondition.setSearchMode(0);
          doReloadMail();
        }
      });
      mListView = pull.getRefreshableView();
      this.mPullToRefreshListView = pull;
    }
    PerfTimer.end(start);
  }

  /**
   * Cancels only queue and autoqueue. searchqueue is left running.
   */
  @Override
  public void stopOperation() {
    if (queue != null) {
      queue.cancelAllTask(true);
    }
    if (autoqueue != null) {
      autoqueue.cancelAllTask(true);
    }
  }
}
