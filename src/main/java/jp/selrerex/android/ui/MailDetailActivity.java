/*
 * Shows the mails of one list page in a ViewPager, one fragment per mail, and lets the user swipe,
 * reply, forward, delete, fetch bodies and add senders to address books. The page is read from the
 * global "MailList" object into mData, and that object is rewritten whenever a new page arrives.
 * When the page has a previous or next page, the adapter gets an empty slot at that end, so the
 * pager position mIndex is one higher than the list index whenever mData.getPrev() is positive.
 * Swiping onto an end slot requests that page; once it arrives, internal_onCreate2 rebuilds the
 * pager. Network work goes through numbered action ids dispatched in doNetAccess and handled in
 * postNetAccess, while single mail bodies go through a MailBodyTaskQueue whose listener calls
 * recivedMail directly.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.selrerex.android.data.file.FragmentState;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.mail.MailReadFlagUpdater;
import jp.selrerex.android.params.AppConstants;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.MailDetailFragmentPager;
import jp.selrerex.android.ui.fragment.MailFragmentCallback;
import jp.selrerex.android.ui.task.MailBodyListener;
import jp.selrerex.android.ui.task.MailBodyTaskQueue;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailScreen;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressMenuType;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.data.mail.DraftDataAccess;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * Registers itself as a global-layout listener in setAdapter, so onGlobalLayout can re-select the
 * current page once after layout.
 */
public class MailDetailActivity extends LinkifyBaseActivity
		implements ViewTreeObserver.OnGlobalLayoutListener, MailScreen {
	private static final String TAG = MailDetailActivity.class.getSimpleName();

	/**
	 * Extra key for the serializable SearchCondition; read in internal_onCreate2 and again in
	 * every setAdapter call.
	 */
	public static final String SEARCH_CONDITION_KEY = "SearchCondition";

	/**
	 * Holds a list index, not a pager position; written back on back navigation, save, paging and
	 * delete so the caller and later rebuilds know which mail was shown.
	 */
	@Deprecated
	public static final String CURRENT_INDEX_KEY = "CurrentIndex";

	/** 次ページへ移動して表示することを示す */
	public static final int SHOW_NEXT = 10;
	/** 前ページへ移動して表示することを示す */
	public static final int SHOW_PREVIOUS = 20;

	/** メール削除後の表示であることを示す */
	public static final int SHOW_DELETE = 30;

	/**
	 * Set in onCreate before internal_onCreate, because setAdapter hands it to the adapter and the
	 * page handlers use it to fetch incomplete mails with doGetMail.
	 */
	public boolean htmlMailInterFaceFlag = false;

	/**
	 * Pager position. When mData.getPrev() is positive, position 0 is the empty slot, so the list
	 * index is mIndex - 1 (see getMailItemIndex).
	 */
	public int mIndex = 0;


	/** 現在，表示中のメールアイテム */
	public MailItem mTargetItem = null;

	/**
	 * Kept across the body fetch started by doReplyMail so postNetAccess can pass it to replyMail
	 * once the response arrives.
	 */
	boolean mNeedQuote = false;

	/** 何のためにメール本文を取りにいっているか */
	protected MailAction mMailMode = MailAction.GET_MAIL;

	/** ページ移動の種類 (SHOW_NEXT / SHOW_PREVIOUS / SHOW_DELETE) */
	protected int mShowMode;

	/**
	 * Only assigned on delete, as prev + 1; doPaging uses its own local variable of the same name.
	 */
	protected int mPageNo = 0;

	/**
	 * Refreshed from the global "MailList" object in several handlers, so local edits must be
	 * written back with setGlobalObject to survive.
	 */
	public MailListResponse mData;

	protected MailReadFlagUpdater mMailReadUpdater;

	/** メールの検索条件 */
	protected SearchCondition mSearchCondition;

	public ViewPager mdfViewPager;
	/**
	 * Its item list mirrors the pager, including null entries for the prev and next slots, so
	 * adapter positions equal pager positions.
	 */
	protected MailDetailFragmentPager<?> mailDetailFragmentPagerAdapter;


	/**
	 * メール閲覧中のコールバック受け口
	 */
	public MailFragmentCallback mListener = new MailFragmentCallback() {
		@Override
		public void onTouchEvent(MotionEvent event) {}

		@Override
		public void finishFragment() {
			MailDetailActivity.this.finish(); }

		@Override
		public void setActivityResult(int resuleCode, Intent data) { setResult(resuleCode, data); }

		@Override
		public void updateReadState(MailItem mailItem) {
			// Boolean.valueOf(String) is true only for "true", ignoring case; any other text
			// yields false.
			boolean enableSetReadUnread = Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString());
			MailListResponse data = (MailListResponse) getGlobalObject("MailList");
			String url = data.getUrl();
			MailApi service = getMailService(url);
			// The updater is obtained per session and provider number of the list's account.
			MailReadFlagUpdater mailUpdater = MailReadFlagUpdater.getInstance(getSessionId(), data.getProviderNo());
			mailUpdater.update((SelrerexApplication) getApplication(), service, getSessionId(), getServiceItem(data.getProviderNo()), enableSetReadUnread, mailItem);
		}
	};

	@Override
	public void updateMailItem(MailItem mailItem) {
		if(mailItem == null){
			return;
		}
		int index = getListIndex(mailItem.getMessageId(), mData.getMailItemList());
		if(0<=index){
			mData.setMailItem(index, mailItem);
		}
		mailDetailFragmentPagerAdapter.update(mailItem);
	}

	/**
	 * Order is From, then To, then Cc. For example, 2 To and 1 Cc give capacity 1 + 2 + 1 = 4.
	 * Null To or Cc lists are skipped, and the From entry is added even when it is null. Returns
	 * null when no mail is selected.
	 */
	final ArrayList<MailAddress> createMailAddressList() {
		if(mTargetItem == null) return null;
		List<MailAddress> tList = mTargetItem.getToAddressList();
		List<MailAddress> cList = mTargetItem.getCcAddressList();
		MailAddress fMail = mTargetItem.getFromAddress();
		int size = 1;
		if(tList != null){
			size += tList.size();
		}
		if(cList != null){
			size += cList.size();
		}
		ArrayList<MailAddress> rList = new ArrayList<MailAddress>(size);
		rList.add(fMail);
		if(tList != null){
			rList.addAll(tList);
		}
		if(cList != null){
			rList.addAll(cList);
		}
		return rList;
	}


	/**
	 * 返信・転送用のメール編集画面を開く
	 */
	final void replyMail(MailAction action, boolean needQuote) {
		int replyFwdMode;
		switch (action) {
		case REPLY:
			replyFwdMode = (needQuote) ? 1101 : 1100;
			break;
		case REPLY_ALL:
			replyFwdMode = (needQuote) ? 1151 : 1150;
			break;
		case FORWARD:
			replyFwdMode = 1200;
			break;
		default:
			return;
		}

		// Moves the mode off REPLY and FORWARD so the pending-reply switch in postNetAccess does
		// not pick this action again.
		mMailMode = MailAction.GET_MAIL;
		MailItem item = mTargetItem;
		SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
		Intent intent = new Intent(this,selrerexApplication.dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY));
		intent.putExtra("TargetAccountProviderNo", item.getProviderNo());

		intent.putExtra("ReplyFwdMode", replyFwdMode);
		intent.putExtra("MenuId", mData.getMenuId());
		// The pager position is converted back to a list index before it is handed to the editor.
		intent.putExtra(CURRENT_INDEX_KEY, getMailItemIndex(mIndex));

		startActivityForResult(intent, 10);
	}



	/**
	 * Linear scan that skips null entries and DummyMailItem placeholders and returns the first
	 * match. A null messageId stops the loop at once and gives -1, as does no match.
	 */
	private static int getListIndex(String messageId, List<MailItem> mailItemList) {
		for (int n = 0; n < mailItemList.size() && messageId != null; n++) {
			MailItem item = mailItemList.get(n);
			if(item != null && !(item instanceof DummyMailItem) && item.getMessageId().equals(messageId)){
				return n;
			}
		}
		return -1;
	}

	/**
	 * 起動時後に回るメソッド．通常 supper.onCreate(bundle) の後にこのメソッドを呼ぶ
	 */
	@Override
	protected void internal_onCreate() {
		setContentView(LayoutIds.mail_detail);
		setInstanceDataName();

		mdfViewPager = (ViewPager) findViewById(IdRes.MailDetail_ViewpagerFragment);
		mdfViewPager.setPageMargin(10);
		mailDetailFragmentPagerAdapter = new MailDetailFragmentPager<MailDetailFragment>(getSupportFragmentManager(), MailDetailFragment.class);
		internal_onCreate2();
	}

	/**
	 * Also re-run from internal_postNetAccess after a new page arrives. The body queue is created
	 * only on the first run and keeps that run's list URL. The start index comes from a saved
	 * FragmentState, matched by message id and falling back to 0, which is cleared so it is used
	 * only once; otherwise it comes from the intent extra, defaulting to 0.
	 */
	protected void internal_onCreate2() {
		mData = (MailListResponse) getGlobalObject("MailList");
		List<MailItem> mailItemList = mData.getMailItemList();
		queue = (queue == null) ? MailBodyTaskQueue.createTaskQueue(this, ((SelrerexApplication) getApplication()).getDataAccessController(), mData.getUrl()) : queue;
		Intent intent = getIntent();

		int index = 0;
		mSearchCondition = (SearchCondition) intent.getSerializableExtra(SEARCH_CONDITION_KEY);

		FragmentState state = (FragmentState) mApplication.restoreInstance(getClass());
		if(state != null){
			index = (mailItemList != null) ? getListIndex(state.getMessageId(), mailItemList) : -1;
			if(index < 0){
				index = 0;
			}
			mApplication.clearInstance(getClass());
		}else{
			index = intent.getIntExtra(CURRENT_INDEX_KEY, 0);
		}
		// index is a list index here; mIndex and setAdapter need the pager position.
		mIndex = getDispIndex(index);
		mMailReadUpdater = MailReadFlagUpdater.getInstance(mData.getSessionId(), mData.getProviderNo());
		mTargetItem = mailItemList.get(index);

		setAdapter(intent, getDispIndex(index));
		setToolbarItem();
		// Builds the More menu for the list index, not the pager position.
		prepareMenuActionSheet(index);
	}

	/**
	 * Example: with getPrev() equal to 3, list index 0 sits at pager position 1; with no previous
	 * page, both are 0.
	 */
	protected int getDispIndex(int index){
		return (0<mData.getPrev() ? index+1 : index);
	}

	/**
	 * Inverse of getDispIndex, so it can return -1 for the leading empty slot or the list size for
	 * the trailing one.
	 */
	protected int getMailItemIndex(int index) {
		return (0<mData.getPrev() ? index-1 : index);
	}

	/**
	 * Always false in this class, so getMove always builds the mail-action button and the More
	 * button shows the default sheet.
	 */
	protected boolean canMove(){
		return false;
	}
	protected ToolbarItem getMailMoveBtn(){
		return null;
	}
	protected ToolbarItem getMove() {
		if(canMove()){
			return getMailMoveBtn();
		}
		// This button opens the reply, reply-all and forward sheet.
		ToolbarItem moveCb = new ToolbarItem("mailAction", getResources()
				.getDrawable(DrawableRes2.toolbar_ic_mail));

		moveCb.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				showActionSheet(prepareMailActionSheet());
			}});
		return moveCb;
	}

	/**
	 * Deleting is allowed only in the SENT, TRASH and MAIL folders, never when the search mode is
	 * 10 or 20, and always when no list is loaded.
	 */
	private boolean canDelete() {
		if(mData == null){
			return true;
		}
		boolean can = false;
		switch (mData.getMenuId()) {
		case SENT:
		case TRASH:
		case MAIL:
			can = true;
			break;
		default:
			break;
		}
		int searchMode = mSearchCondition.getSearchMode();
		if(searchMode == SHOW_NEXT || searchMode == SHOW_PREVIOUS){
			can = false;
		}
		return can;
	}

	/**
	 * A null return is placed as-is into the toolbar array by setToolbarItem.
	 */
	protected ToolbarItem getDelete() {
		if(canDelete()){
			ToolbarItem deleteItem = new ToolbarItem("Delete", getResources()
					.getDrawable(DrawableRes2.toolbar_ic_delete));

			deleteItem.setActionListener(new ToolbarActionListener() {
				@Override public void onActionFired() {
					showDeleteConfirm();
				}
			});
			return deleteItem;
		}
		return null;
	}
	/**
	 * Opens an empty editor for the provider of the shown mail, without waiting for a result.
	 */
	protected ToolbarItem getNew() {

		ToolbarItem newItem = new ToolbarItem("New", getResources()
				.getDrawable(DrawableRes2.toolbar_ic_new));

		newItem.setActionListener(new ToolbarActionListener() {
			@Override public void onActionFired() {
				SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
				Intent intent = new Intent(MailDetailActivity.this,selrerexApplication.dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY));
				intent.putExtra("TargetAccountProviderNo", mTargetItem.getProviderNo());
				startActivity(intent);
			}
		});
		return newItem;
	}

	/**
	 * Returns null while the pager sits on an empty end slot. For example, with a previous page
	 * and mIndex 0, the index becomes -1.
	 */
	public String getDisplayedMessageId(){
		int index = getMailItemIndex(getCurrentPosition());
		if( mData.getMailItemList().size() <= index || index < 0){
			return null;
		}
		return mData.getMailItemList().get(index).getMessageId();
	}

	/**
	 * Reports the list index, not the pager position, back to the list screen.
	 */
	private void setResultIntent() {
		Intent intent = new Intent();
		int index = getMailItemIndex(mIndex);
		intent.putExtra(CURRENT_INDEX_KEY, index);
		setResult(RESULT_OK, intent);
	}

	@Override
	public int getMailIndexOnGlobalList(String messageId) {
		return getListIndex(messageId, mData.getMailItemList());
	}

	@Override
	public MailItem getMailItemOnGlobalList(String messageId) {
		int index = getMailIndexOnGlobalList(messageId);
		if(index < 0){
			return null;
		}
		return mData.getMailItemList().get(index);
	}

	public List<MailItem> getMailList() {
		return mData.getMailItemList();
	}

	/**
	 * Request for one page of the current folder; the device time zone is attached when
	 * checkMailTimeZone allows it.
	 */
	protected PagedMailListRequest getMailListRequest(int pageNo) {
		String folderId = mData.getFolderId();
		int providerNo = mData.getProviderNo();
		FolderType menuId = mData.getMenuId();

		PagedMailListRequest req = new PagedMailListRequest(getSessionId(), providerNo, menuId, folderId, pageNo);
		if(checkMailTimeZone()){
			req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
		}
		return req;
	}

	/**
	 * Side effects: sets mShowMode to SHOW_DELETE and mPageNo to prev + 1 (prev 2 gives page 3),
	 * which internal_postNetAccess relies on when choosing the next mail. When the provider's
	 * read-receipt setting is "send", receipt data for this message goes with the request and the
	 * item's receipt request is cleared.
	 */
	protected PagedMailListRequest getDeleteMailListRequest() {

		mShowMode = SHOW_DELETE;
		mPageNo = mData.getPrev() + 1;
		PagedMailListRequest req = getMailListRequest(mPageNo);
		String messageId = mTargetItem.getMessageId();
		req.addMessageId(messageId);
		SelrerexApplication selrerexApplication = getSelrerexApplication();
		if (selrerexApplication.getSendingReadReceiptValue(
				mTargetItem.getProviderNo()).equals(
				"send")) {
			req.addReadSendingReadReceiptList(
					messageId,selrerexApplication.getValueReadSendingReadReceiptList(mTargetItem));
			mTargetItem.setReadReceiptRequested(false);
		}
		return req;
	}

	/**
	 * Uses the mail's own provider and folder but the list's menu id.
	 */
	private MailPageRequest getMailBodyRequest(MailItem mail) {
		int providerNo = mail.getProviderNo();
		String folderId = mail.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mail.getMailType();
		String messageId = mail.getMessageId();
		MailPageRequest req = new MailPageRequest(getSessionId(), providerNo,folderId, menuId, mailType, messageId, -1);
		if(checkMailTimeZone()){
			req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
		}
		return req;
	}

	/**
	 * Action 2; its response is handled in internal_postNetAccess, which rebuilds the screen from
	 * the new page.
	 */
	protected void doGetMailList(int pageNo) {
		FolderType menuId = mData.getMenuId();
		PagedMailListRequest req = getMailListRequest(pageNo);

		showNetDialog((menuId == FolderType.PUBLIC) ? getString(StringRes2.NetDialog_GetMailList_PubFolder) : getString(StringRes2.NetDialog_GetMailList));

		startNetAccess(2, req);
	}
	/**
	 * Sheet with reply, reply all and forward; the logout button is hidden.
	 */
	final ActionSheetDialog prepareMailActionSheet() {
		ActionSheetDialog sheet = createActionSheet();
		List<ActionItem> items = prepareMailActionSheetList();
		sheet.setActionSheetItems(items);
		sheet.setLogoutButtonEnable(false);
		return sheet;
	}

	/**
	 * Each action does nothing when no mail is selected, and otherwise goes through
	 * showQuoteAlert.
	 */
	private List<ActionItem> prepareMailActionSheetList() {
		long stMS = PerfTimer.start();

		List<ActionItem> items = new ArrayList<ActionItem>(3);

		String replyLabel = getResources().getString(StringRes2.MailDetail_Reply);
		final ActionItem replyItem = new ActionItem(replyLabel);
		replyItem.setActinListener(new ActionListener() {
			@Override public void onActionFired() {
				if(mTargetItem != null){
					showQuoteAlert(MailAction.REPLY);
				}
			}});
		items.add(replyItem);

		final String replyAllLabel = getResources().getString(StringRes2.MailDetail_ReplyAll);
		ActionItem	replyAllItem = new ActionItem(replyAllLabel);
		replyAllItem.setActinListener(new ActionListener() {

			@Override
			public void onActionFired() {
				if(mTargetItem != null){
					showQuoteAlert(MailAction.REPLY_ALL);
				}
			}});
		items.add(replyAllItem);

		final String forwardLabel = getResources().getString(StringRes2.MailDetail_Forward);
		ActionItem forwardItem = new ActionItem(forwardLabel);
		forwardItem.setActinListener(new ActionListener() {
			@Override public void onActionFired() {
				if(mTargetItem != null){
					showQuoteAlert(MailAction.FORWARD);
				}
			}});
		items.add(forwardItem);

		PerfTimer.end(stMS);
		return items;
	}

	/**
	 * Stores the action so postNetAccess opens the editor once the full mail arrives. The request
	 * (action 6) is only sent when no other network access is running.
	 */
	final void doReplyMail(MailAction action) {
		mMailMode = action;
		MailPageRequest req = getMailBodyRequest(mTargetItem);

		showNetDialog((mData.getMenuId() == FolderType.PUBLIC) ? getString(StringRes2.NetDialog_GetItem) :  getString(StringRes2.NetDialog_GetMail));

		if( ! getOnNetAccess() ){
			startNetAccess(6, req);
		}
	}

	/**
	 * リプライ・リプライ・フォワードがQuoteが必要か確認を行う
	 */
	final void showQuoteAlert(final MailAction mode) {
		final int mailItemIndex = getMailItemIndex(mIndex);
		if (mode == MailAction.REPLY || mode == MailAction.REPLY_ALL) {
			// リプライ・リプライオール時はQuoteの必用があるか
			String actionText;
			if(mode == MailAction.REPLY){
				actionText = getString( StringRes2.MailDetail_Reply );
			}else{
				actionText = getString( StringRes2.MailDetail_ReplyAll);
			}
			showYesNoDialog(actionText, getString(StringRes2.MailDetail_QuoteMessage), new YesNoListener() {
				@Override
				public void performNo() {
					MailItem item = mData.getMailItemList().get(mailItemIndex);
					if (mode == MailAction.REPLY_ALL && !item.isGotAll()) {
						doReplyMail(mode);
						// mNeedQuote is read only when postNetAccess handles the response, so it
						// is set after the request is started.
						mNeedQuote = false;
					} else {
						replyMail(mode, false);
					}
				}
				@Override
				public void performYes() {
					if (!mData.getMailItemList().get(mailItemIndex).isGotAll()) {
						doReplyMail(mode);
						mNeedQuote = true;
					} else {
						replyMail(mode, true);
					}
				}
			});
		} else if (mode == MailAction.FORWARD){
			if (!mData.getMailItemList().get(mailItemIndex).isGotAll()) {
				doReplyMail(mode);
				mNeedQuote = true;
			} else {
				replyMail(mode, true);
			}
		}
	}

	/**
	 * The local mIndex shadows the field and starts as the pager position. Action 2 keeps the
	 * network dialog until the screen is rebuilt; every other action dismisses it first.
	 */
	protected boolean internal_postNetAccess(int actionId, ApiResponse response) {
		int mIndex = this.mIndex;
		if (actionId != 2)
			dismissNetDialog();

		if (actionId == 6) {
			recivedMail(actionId, response);
			dismissNetDialog();
		} else if(actionId == 15){
			recivedMail(actionId, response);
		} else if (actionId == 2
				|| actionId == 4) {
			// Actions 2 and 4 replace the page: a move to the previous page lands on its last
			// mail, a move to the next page on its first, and internal_onCreate2 then rebuilds
			// from the global list.
			MailListResponse mailListResponse = (MailListResponse) response;
			if (actionId == 4) {
				// 検索時は以前の unreadCount の情報を使う
				mailListResponse.setUnreadCount(mData.getUnreadCount());
			}
			setGlobalObject("MailList", mailListResponse);
			mData = (MailListResponse) getGlobalObject("MailList");
			List<MailItem> mailItemList = mData.getMailItemList();
			if(0<mailItemList.size()){
				if (mShowMode == SHOW_PREVIOUS) {
					mIndex = mailItemList.size() - 1;
				} else if (mShowMode == SHOW_NEXT) {
					mIndex = 0;
				}
			}
			Intent intent = getIntent();
			intent.putExtra(CURRENT_INDEX_KEY, mIndex);
			setIntent(intent);
			internal_onCreate2();
			if (actionId == 2) {
				dismissNetDialog();
			}
			return true;

		} else if (actionId == 3) {

			/////////////////////////////////////////////////////
			MailListResponse mailListResponse = (MailListResponse) response;
			// Actions 3: pending body fetches belong to the old page, so they are cancelled before
			// the deletion result replaces mData.
			cancelGetBody();
			//削除前に前ページがあったかどうか
			boolean isPrev = (mData.getPrev() > 0)?true:false;
			//削除前の前ページ番号
			int prevValue = mData.getPrev();
			mData = mailListResponse;
			setGlobalObject("MailList", mData);
			List<MailItem> mailItemList = mData.getMailItemList();
			// After a delete, one is taken from the old pager position. If the result is still
			// valid, and is not the first item while a previous page exists, it is clamped to the
			// new size. Otherwise it is 0 when the previous-page number did not change, or the
			// last mail when it did. Example: no previous page, pager at 2, gives index 1.
			if(0<mailItemList.size()){
				if (mShowMode == SHOW_DELETE) {
					mIndex -= 1;
					//１ページ目の情報だったらまたは流用できなかったら最終の情報か最初の情報へ移動
					if(0<=mIndex && !(isPrev && mIndex==0)){
						if(mailItemList.size()<=mIndex){
							mIndex = mailItemList.size()-1;
						}
					}else if(prevValue+1 == mData.getPrev()+1){//ページがかわらなかったら最初の情報にする
						mIndex = 0;
					}else{//ページがかわったらちゃんと最後にする
						mIndex = mailItemList.size()-1;
					}
				}
				mTargetItem = mData.getMailItemList().get(mIndex);
				// The field gets the pager position, while the intent extra keeps the list index.
				this.mIndex = getDispIndex(mIndex);
				Intent intent = getIntent();
				intent.putExtra(CURRENT_INDEX_KEY, mIndex);
				setIntent(intent);
				setAdapter(getIntent(), getDispIndex(mIndex));
			}else{
				// The page is empty after deleting, so the screen closes and tells the list
				// screen, through OpenNew and enableSetReadFlag, to open fresh without setting the
				// read flag.
				setGlobalObject("MailList", mData);
				Intent intent = new Intent();
				intent.putExtra("OpenNew", true);
				intent.putExtra("enableSetReadFlag", false);
				setResult(RESULT_OK, intent);
				super.onBackPressed();
				return true;
			}

			/////////////////////////////////////////////////////

		} else if (actionId == 910) {
			phoneCall();
		}
		return true;
	}

	/**
	 * Action 15 takes the first mail of a multi response; any other action takes the single mail
	 * and marks it complete. The mail is applied only if it is still the mail at the current
	 * index, since the user may have swiped away. The intent index and the More menu are refreshed
	 * in either case.
	 */
	final void recivedMail(int actionId, ApiResponse response) {
		MailItem item = null;
		if(actionId == 15){
			MailListResponse multi = (MailListResponse) response;
			item = multi.getMailItemList().get(0);
		}else{
			item = ((MailPageResult) response).getMailItem();
			item.setGotAll(true);
		}
		mData = (MailListResponse) getGlobalObject("MailList");
		int itemIndex = getMailItemIndex(mIndex);
		String recvMessageId = item.getMessageId();
		String mailItemBeforeMsgId = mData.getMailItemList().get(itemIndex).getMessageId();
		if(mailItemBeforeMsgId.equals(recvMessageId)){

			MailDetailFragment fragment = findFragmentByMessageId(recvMessageId);
			if (item.getHTMLBody() != null){
				// The fragment converts the HTML body before it is stored, so the list keeps the
				// converted form.
				item.setHTMLBody(fragment.convBody(item.getHTMLBody()));
			}
			updateMailItem(item);
			setGlobalObject("MailList", mData);

			fragment.gotMailBody();

			if(!item.isRead()){
				fragment.setReadStatus(item);
			}
			fragment.setContents(item);
			fragment.setBody(item);
		}
		Intent intent = getIntent();
		intent.putExtra(CURRENT_INDEX_KEY, itemIndex);
		setIntent(intent);
		prepareMenuActionSheet(itemIndex);
	}


	/**
	 * The base class decides whether internal handling runs. For action 7, the bodies are blanked
	 * and the page result goes to the attachment screen, choosing the zip-capable one when the
	 * server version allows it; the polling check is skipped in that case. After every response, a
	 * pending REPLY or REPLY_ALL opens the editor with mNeedQuote and a pending FORWARD opens it
	 * without quoting, and the mode is then reset to NONE.
	 */
	@Override
	protected boolean postNetAccess(int actionId, ApiResponse response) {
		long startMS = PerfTimer.start();
		boolean result = super.postNetAccess(actionId, response) ? internal_postNetAccess(actionId, response) : false;
		boolean checkPolling = true;
		if (actionId == 7) {
			MailPageResult pageResult = (MailPageResult) response;
			MailItem mailItem = pageResult.getMailItem();
			mailItem.setTextBody("");
			mailItem.setHTMLBody("");
			SelrerexApplication selrerexApplication = getSelrerexApplication();
			Class attachCtrl = selrerexApplication.dispatchActivity(VersionUtil.enableGetAttach(selrerexApplication.getServerVersion())
					? ActivityScreen.ZIPATTACHLIST_ACTIVITY : ActivityScreen.ATTACHLIST_ACTIVITY);
			Intent intent = new Intent(this, attachCtrl);
			intent.putExtra("MailBody", pageResult);
			intent.putExtra("Mode", 2);
			startActivity(intent);
			checkPolling = false;
		}
		if (checkPolling) {
			existPollingResponse(response);
		}
		switch (mMailMode) {
		case REPLY:
		case REPLY_ALL:
			replyMail(mMailMode, mNeedQuote);
			break;
		case FORWARD:
			replyMail(mMailMode, false);
			break;
		default:
			break;
		}
		mMailMode = MailAction.NONE;
		PerfTimer.end(startMS);
		return result;
	}

	/**
	 * Only a body request for the currently shown mail marks its fragment as failed; other errors
	 * are not handled here.
	 */
	@Override
	protected void postNetAccessError(int actionId, ApiRequest request) {
		long startMS = PerfTimer.start();
		if (request instanceof MailPageRequest){
			MailPageRequest req = (MailPageRequest) request;
			if( req.getMessageId() != null && req.getMessageId().equals(mTargetItem.getMessageId())){
				MailDetailFragment fragment = findFragmentByMessageId(mTargetItem.getMessageId());
				fragment.setErrorState();
			}
		}
		PerfTimer.end(startMS);
	}

	/**
	 * Any cancelled body request empties the whole body queue; the fragment is marked cancelled
	 * only when the request was for the shown mail.
	 */
	@Override
	protected void postNetCanceled(int actionId, ApiRequest request) {
		long startMS = PerfTimer.start();
		if (request instanceof MailPageRequest){
			queue.cancelAllTask(true);
			MailPageRequest req = (MailPageRequest) request;
			if(req.getMessageId().equals(mTargetItem.getMessageId())){
				MailDetailFragment fragment = findFragmentByMessageId(mTargetItem.getMessageId());
				fragment.setCancelState();
			}
		}
		PerfTimer.end(startMS);
	}

	/**
	 * Created on the first internal_onCreate2 run and reused for the life of the activity;
	 * onDestroy relies on it being non-null.
	 */
	private MailBodyTaskQueue queue = null;
	/**
	 * Body fetches bypass startNetAccess: they show no network dialog and never reach
	 * postNetAccess. Results go straight to recivedMail and errors to postNetAccessError, while
	 * cancellations are ignored. Nothing runs when the queue created no tasks.
	 */
	private void startNetAccessForMailBody(int actionId,
			MailPageRequest bodyRequest) {
		int count = queue.initilizeCreateTasks(bodyRequest, null);
		if(0 < count){
			queue.executeTask(AppConstants.AsyncTaskExecuteMode());
			final int _actionId = actionId;
			queue.setMailBodyListner(new MailBodyListener(Objects.requireNonNull(queue)) {
				@Override
				public void onCancel(ApiRequest request) {}
				@Override
				public void onError(ApiRequest request, NetAccessException e) {
					postNetAccessError(_actionId, request);
				}
				@Override
				public void onSucessfull(ApiRequest request, ApiResponse response) {
					recivedMail(_actionId, response);
				}
			});
		}
	}

	/**
	 * Stops pending body tasks and any running network access after the base teardown.
	 */
	@Override
	public void onDestroy(){
		long stMS = PerfTimer.start();
		super.onDestroy();
		queue.cancelAllTask(true);
		doCancel();
		PerfTimer.end(stMS);
	}
	/**
	 * Builds the delete request, which also sets delete mode and page number, then sends action 3.
	 */
	protected void doDeleteMail() {
		prepareMenuActionSheet();
		PagedMailListRequest req = getDeleteMailListRequest();
		showNetDialog(getString(StringRes2.NetDialog_DeleteMail));
		startNetAccess(3, req);
	}

	/**
	 * Returns null when no mail service exists for the list URL.
	 */
	private MailPageResult getMail(MailPageRequest req)
			throws HttpException, ConnectionException2, ServerException {
		String url = mData.getUrl();
		MailApi service = getMailService(url);
		MailPageResult response = null;
		if (service != null) {
			response = service.getMail(req);
		}
		return response;
	}

	/**
	 * Goes through getMailServiceWithDraft, so the drafts list is served by the draft data access.
	 */
	private MailListResponse getMailList(PagedMailListRequest req)
			throws HttpException, ConnectionException2, ServerException {
		long startMS = PerfTimer.start();
		MailApi service = getMailServiceWithDraft(mData.getUrl());
		MailListResponse response = (service != null) ? service.getRecvMail(req) : null;
		PerfTimer.end(startMS);
		return response;
	}

	private MailListResponse getMailMulti(MailMultiRequest req)
			throws HttpException, ConnectionException2, ServerException {
		String url = mData.getUrl();
		MailApi service = getMailService(url);
		MailListResponse response = null;
		if (service != null) {
			response = service.getMailMulti(req);
		}
		return response;
	}

	/**
	 * The list URL "Draft.do" selects the draft data access; any other URL uses the normal mail
	 * service.
	 */
	public MailApi getMailServiceWithDraft(String url) {
		if (url.equals("Draft.do")) {
			return (MailApi) getDataAccessInstance(DraftDataAccess.class);
		}
		return getMailService(url);
	}

	private MailListResponse searchMail(PagedMailListRequest req)
			throws HttpException, ConnectionException2, ServerException {
		String url = mData.getUrl();
		MailApi service = getMailService(url);
		MailListResponse response = null;
		if (service != null) {
			response = service.searchMail(req);
		}
		return response;
	}

	private MailListResponse deleteMail(PagedMailListRequest req)
			throws HttpException, ConnectionException2, ServerException {
		String url = mData.getUrl();
		MailApi service = getMailService(url);
		MailListResponse response = null;
		if (service != null) {
			response = service.deleteMail(req);
		}
		return response;
	}

	/**
	 * Dispatches on the interface id derived from the action id. Action 910 saves call history
	 * only for a CallHistoryRequest; unknown ids go to the base class.
	 */
	@Override
	public ApiResponse doNetAccess(int actionId, ApiRequest req)
			throws NetAccessException {
		ApiResponse response = null;
		switch (ActionCode.getNetInterfaceId(actionId)) {
		case 910:
			if (req instanceof CallHistoryRequest) {
				CallHistoryService dao = getDataAccessInstance(CallHistoryService.class);
				if (dao != null) {
					response = dao.saveCallHistory((CallHistoryRequest) req);
				}
			}
			break;
		case 3:
			response = deleteMail((PagedMailListRequest) req);
			break;
		case 6:
			response = getMail((MailPageRequest) req);
			break;
		case 2:
			response = getMailList((PagedMailListRequest) req);
			break;
		case 15:
			response = getMailMulti((MailMultiRequest)req);
			break;
		case 4:
			response = searchMail((PagedMailListRequest) req);
			break;
		case 7:
			response = getAttachList((MailPageRequest) req);
			break;
		default:
			response = super.doNetAccess(actionId, req);
			break;
		}

		return response;
	}

	/**
	 * Returns null when no mail service exists for the list URL.
	 */
	private MailPageResult getAttachList(MailPageRequest req) throws HttpException, ConnectionException2 ,ServerException  {
		String url = mData.getUrl();
		MailApi service = getMailService(url);
		MailPageResult response = null;
		if (service != null) {
			response = service.getAttachList(req);
		}
		return response;
	}

	/**
	 * カレントメールから添付ファイルリストを取得する．
	 */
	public void doGetAttachList() {
		String messageId = mTargetItem.getMessageId();
		int providerNo = mTargetItem.getProviderNo();
		String folderId = mTargetItem.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mTargetItem.getMailType();
		if (mailType == null || messageId == null)
			return;
		MailPageRequest req = new MailPageRequest(getSessionId(), providerNo,folderId, menuId, mailType, messageId);
		if(checkMailTimeZone()){
			req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
		}

		showNetDialog(getString(StringRes2.NetDialog_GetAttachList));
		startNetAccess(7, req);
	}



	/**
	 * Fetches one full mail through the body queue as action 6, and resets the mode so no reply
	 * follows.
	 */
	public void doGetMail(MailItem mail) {
		mMailMode = MailAction.GET_MAIL;
		MailPageRequest req = getMailBodyRequest(mail);
		startNetAccessForMailBody(6, req);
	}

	/**
	 * index is a list index. Placeholders are skipped. Otherwise a multi request with a single
	 * message id and MailType.UNKNOWN is queued as action 15, and recivedMail reads the first
	 * returned mail.
	 */
	public void doGetMailBody(int index){
		long stMS = PerfTimer.start();
		MailItem info = mData.getMailItemList().get(index);
		if( info instanceof DummyMailItem ){
			return;
		}
		List<String> messageIds = new ArrayList<String>();
		messageIds.add(info.getMessageId());

		MailMultiRequest req = new MailMultiRequest(getSessionId(), mData.getProviderNo(), mData.getFolderId(), mData.getMenuId(), MailType.UNKNOWN, null);
		req.setMessageIds(messageIds);
		if(checkMailTimeZone()){
			req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
		}
		startNetAccessForMailBody(15, req);
		PerfTimer.end(stMS);
	}

	/**
	 * Does nothing when the condition is empty. Search mode 10 uses the plain search message, and
	 * other modes use the detail message, with a variant for public folders.
	 */
	private void doSearchMail(int pageNo) {
		FolderType menuId = mData.getMenuId();

		if(mSearchCondition.isConditionEmpty()){
			return;
		}

		PagedMailListRequest req = getMailListRequest(pageNo);
		req.setFromAddr(mSearchCondition.getSearchFromAddr());
		req.setToAddr(mSearchCondition.getSearchToAddr());
		req.setSubject(mSearchCondition.getSearchSubject());
		req.setBody(mSearchCondition.getSearchBody());
		req.setFromDate(mSearchCondition.getSearchFromDate());
		req.setToDate(mSearchCondition.getSearchToDate());

		int searchMode = mSearchCondition.getSearchMode();
		String sendMessage =  (searchMode == 10) ?
				getResources().getString(StringRes2.NetDialog_SearchMail) :
				(menuId == FolderType.PUBLIC) ?
				this.getString(StringRes2.NetDialog_SearchItemDetail) :
				this.getString(StringRes2.NetDialog_SerchMailDetail);

		showNetDialog(sendMessage);
		startNetAccess(4, req);
	}

	/**
	 * Rebuilds the pager from mData. Notifications are paused during the bulk change, and a null
	 * slot is added before the mails when prev > 0 and after them when next > 0. For example, 20
	 * mails with both neighbours give 22 slots. The page is selected through post so it happens
	 * after the adapter change is laid out.
	 */
	protected void setAdapter(Intent intent, final int itemPostion) {
		mdfViewPager.clearDisappearingChildren();
		mailDetailFragmentPagerAdapter.pauseAutoNotifyingDataSetChanged();
		mailDetailFragmentPagerAdapter.removeAll();
		if (0 < mData.getPrev()) mailDetailFragmentPagerAdapter.add(null);
		mailDetailFragmentPagerAdapter.addAll(mData.getMailItemList());
		if (0 < mData.getNext()) mailDetailFragmentPagerAdapter.add(null);
		mailDetailFragmentPagerAdapter.setIsHtmlMailInterface(htmlMailInterFaceFlag);
		mSearchCondition = (SearchCondition) intent.getSerializableExtra(SEARCH_CONDITION_KEY);
		mailDetailFragmentPagerAdapter.setSearchCondition(mSearchCondition);
		mailDetailFragmentPagerAdapter.resumeAutoNotifyingDataSetChanged();

		// The listener removes itself in onGlobalLayout, so each rebuild re-applies mIndex exactly
		// once.
		mdfViewPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
		mailDetailFragmentPagerAdapter.relatePager(mdfViewPager);
		mdfViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// Runs once scrolling stops. It picks the mail for mIndex, jumps back from a
				// placeholder, and loads the body by one of three routes: the full mail when the
				// HTML interface is on and the mail is incomplete, a queued body fetch for an
				// async body, or the full mail for a skipped mail. Otherwise it renders what is
				// loaded. Fetches start only when no network access is running.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					int itemIndex = getMailItemIndex(mIndex);
					if(itemIndex < mData.getMailItemList().size() && 0 <= itemIndex) {
						MailItem item = mData.getMailItemList().get(itemIndex);
						mTargetItem = item;
						if(item instanceof DummyMailItem) {

							mdfViewPager.setCurrentItem(getMailIndex(), false);
							return;
						}

						MailDetailFragment fragment = findFragmentByPosition(mIndex);
						if (htmlMailInterFaceFlag && !item.isGotAll() ){
							if( ! getOnNetAccess() ){
								doGetMail(item);
							}
						}else if(item.isAsyncBody()){
							if( ! getOnNetAccess() ){
								fragment.showProgressBar(true);
								doGetMailBody(itemIndex);
							}
						}else{

							if( !getOnNetAccess() && fragment.isSkipMail(item) ){
								doGetMail(item);
							}else {
								fragment.setContents(item);
								fragment.setBody(mTargetItem);
							}
						}

						fragment.setMailDetailInterface(mListener);
						fragment.setBodyFocusStatus();

						if(item.isGotAll()){
							fragment.setReadStatus(item);
						}
						prepareMenuActionSheet(itemIndex);
					}else if (isGalaho()) {
						if (itemIndex < 0) {
							mdfViewPager.setCurrentItem(mIndex + 1);
						} else if (itemIndex < mData.getMailItemList().size()) {
							// Nothing to do.
						} else {
							mdfViewPager.setCurrentItem(mIndex - 1);
						}
					}
				}
			}
			@Override
			public void onPageScrolled(int index, float size, int offset) {}
			@Override
			public void onPageSelected(int index) {
				boolean change = isPageChanged(index);
				mIndex = index;
				int itemCount = mailDetailFragmentPagerAdapter.getCount();
				itemCount--;
				mData = (MailListResponse) getGlobalObject("MailList");
				if (index == itemCount && mData.getNext() != 0) {
					show(SHOW_NEXT, index);
				} else if (index == 0 && mData.getPrev() != 0) {
					show(SHOW_PREVIOUS, index);
				} else {
					MailDetailFragment f = findFragmentByPosition(index);
					f.resizeHeader();
					f.updateToolBar();
				}
				if (change) {
					cancelGetBody();
				}
			}
		});
		mdfViewPager.post(new Runnable() {
			public void run() {
				mdfViewPager.setCurrentItem(itemPostion, false);
			}
		});
	}

	/**
	 * Steps the index one slot back toward the mails, marks that mail's fragment cancelled if its
	 * body is still queued, and requests the neighbouring page. On non-Galaho devices the pager is
	 * also moved off the empty slot.
	 */
	public void show(int mode, int index) {
		if (mode == SHOW_NEXT) {
			index--;
			setCancelState(index);
			doPaging(SHOW_NEXT);
			if (isGalaho()) {
				return;
			}
		} else {
			index++;
			setCancelState(index);
			doPaging(SHOW_PREVIOUS);
			if (isGalaho()) {
				return;
			}
		}
		mdfViewPager.setCurrentItem(index);
	}

	/**
	 * 前後のページのメールを取得する
	 */
	private void doPaging(int mode) {
		cancelGetBody();
		int mPageNo = 0;
		if (mode == SHOW_PREVIOUS) {
			mPageNo = mData.getPrev();
		} else {
			mPageNo = mData.getNext();
		}
		mShowMode = mode;

		int searchMode = mSearchCondition.getSearchMode();
		if (searchMode == SHOW_NEXT || searchMode == SHOW_PREVIOUS) {
			doSearchMail(mPageNo);
		} else {
			doGetMailList(mPageNo);
		}
	}

	public void cancelGetBody(){
		if(queue != null){
			queue.cancelAllTask(true);
		}
	}

	/**
	 * Returns the position just before the first placeholder. For example, [A, B, placeholder]
	 * gives 1. A placeholder at 0 gives 0, and no placeholder gives the last position.
	 */
	public int getMailIndex() {
		List<MailItem> mailList = mailDetailFragmentPagerAdapter.getAll();
		int n = 0;
		for (; n < mailList.size(); n++) {
			if (mailList.get(n) instanceof DummyMailItem)
				break;
		}
		if (0 < n) {
			n--;
		}
		return n;
	}
	private int getCurrentPosition() {
		return mIndex;
	}
	/**
	 * Acts only while the queue is busy and the position maps to a list mail whose body is not yet
	 * complete.
	 */
	private void setCancelState(int index){
		if(queue == null || !queue.isQueuing() ) {
			return;
		}
		int itemIndex = getMailItemIndex(index);
		if( mData.getMailItemList().size() <= itemIndex ||  itemIndex < 0){
			return;
		}
		if(mData.getMailItemList().get(itemIndex).isGotAll()){
			return;
		}
		MailDetailFragment fragment = findFragmentByPosition(index);
		fragment.setCancelState();
	}

	/**
	 * A negative mIndex counts as nothing shown yet, so the first selection does not cancel
	 * fetches.
	 */
	public boolean isPageChanged(int position) {

		//まだ一回も表示していなければ変化なしとする
		if(mIndex < 0){
			return false;
		}
		return (mIndex != position);
	}

	public MailDetailFragment findFragmentByPosition(int position){
		return (MailDetailFragment)mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, position);
	}

	/**
	 * Searches the adapter's items, whose positions equal pager positions, and falls back to the
	 * current position when the id is not found.
	 */
	private MailDetailFragment findFragmentByMessageId(String messageId){
		List<MailItem> allItems = mailDetailFragmentPagerAdapter.getAll();
		int position = getListIndex(messageId, allItems);
		if (position == -1){
			position = mIndex;
		}
		return findFragmentByPosition(position);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 1333 with RESULT_OK reloads the body of the shown mail.
		if (requestCode == 1333 && resultCode == RESULT_OK) {
    		String currentMessageId = mTargetItem.getMessageId();
    		MailDetailFragment f = findFragmentByMessageId(currentMessageId);
    		f.getMailBody();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onGlobalLayout() {
		mdfViewPager.post(new Runnable() {
			public void run() {
				mdfViewPager.setCurrentItem(mIndex, false);
			}
		});
		mdfViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}


	@Override
	public boolean onBackActionFired(){
		setResultIntent();
		return super.onBackActionFired();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultIntent();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On Galaho key-down, 1 zooms out, 3 zooms in and D-pad down closes the header; the event
		// is still passed to the base class.
		if (mApplication.isGalaho() && event.getAction() == KeyEvent.ACTION_DOWN) {
			MailDetailFragment f = findFragmentByMessageId(mTargetItem.getMessageId());
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_1:
				f.zoomOut();
				break;
			case KeyEvent.KEYCODE_3:
				f.zoomIn();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				f.closeHeader();
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
	    super.onConfigurationChanged(newConfig);
	    Log.v("TEST", "onConfigrationChanged was called!!");
	}
	/**
	 * HTMLメールインタフェースが利用可能かを設定する
	 */
	private void setSupportHtmlMailFlag(){
		MailListResponse mailListResponse = (MailListResponse) getGlobalObject("MailList");
		if(mailListResponse != null){
			htmlMailInterFaceFlag = ServiceItemUtil.isAvailableFunction(getServiceItem(mailListResponse.getProviderNo()), "HtmlMailInterface");
			setGlobalObject("html_mail_send", htmlMailInterFaceFlag);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportHtmlMailFlag();
		internal_onCreate();
	}

	@Override
	public void onCreateFragment(MailItem mailItem) {
		if (mailItem == null) {
			return;
		}
		String messageId = mailItem.getMessageId();
		if (getDisplayedMessageId() != null && getDisplayedMessageId().equals(messageId)) {
			MailDetailFragment fragment = findFragmentByMessageId(messageId);
			fragment.setMailDetailInterface(mListener);
			fragment.updateToolBar();
			if (htmlMailInterFaceFlag && !mailItem.isGotAll()) {
				fragment.showProgressBar(true);
				doGetMail(mailItem);
				return;
			}
			if (mailItem.isAsyncBody()) {
				fragment.showProgressBar(true);
				doGetMailBody(getMailItemIndex(mIndex));
				return;
			}
			if (fragment.isSkipMail(mailItem)) {
				fragment.showProgressBar(true);
				doGetMail(mailItem);
			} else {
				fragment.setContents(mailItem);
				fragment.setBody(mailItem);
			}
			if (mailItem.isGotAll()) {
				fragment.setReadStatus(mailItem);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FragmentState state = new FragmentState();
		state.setCondition(mSearchCondition);
		int index = getMailItemIndex(mIndex);
		state.setMessageId((mTargetItem == null) ? null :mTargetItem.getMessageId());
		state.setMailItem(mTargetItem);
		mApplication.saveInstance(getClass(), state);
		Intent intent = getIntent();
		intent.putExtra(CURRENT_INDEX_KEY, index);
		setIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		prepareMenuActionSheet();
	}

	/**
	 * Last menu built by prepareMenuActionSheet; prepareMoreActionSheet appends it and needs it to
	 * be non-null.
	 */
	private List<ActionItem> mMenuActionSheetList;
	/**
	 * Selects "Address.do" services whose account setting "canAddMailAddresses" is "1".
	 */
	private List<ServiceItem> canAddAddressServices(){
		List<ServiceItem> canAdd = new ArrayList<ServiceItem>();
		List<ServiceItem> serviceList = getServiceList();
		for (ServiceItem item : serviceList) {
			if(item.getUri().equals("Address.do")){
				Integer providerNo = item.getProviderNo();
				String value = ServiceAccountUtil.getRadio(getAccountList(), providerNo, "canAddMailAddresses");
				if("1".equals(value)){
					canAdd.add(item);
				}
			}
		}
		return canAdd;
	}

	@Override
	public void prepareMenuActionSheet(){
		prepareMenuActionSheet(getMailItemIndex(mIndex));
	}
	/**
	 * Order: add to card, one entry per Mss address holder, one per address service, then "get
	 * full mail" when the mail is incomplete. An index at or past the list size leaves the
	 * previous menu in place.
	 */
	public void prepareMenuActionSheet(final int mailItemIndex) {
		List<ActionItem> menuSheetList = new ArrayList<ActionItem>(1);

		ActionItem ai = getAddCard();
		if(ai != null){
			menuSheetList.add(ai);
		}

		{//add card
		List<ActionItem> items = getMssAddCard();
		if(items != null && 0<items.size()){
			menuSheetList.addAll(items);
		}
		}

		{//add mail address
		List<ActionItem> items = getAddAddressServiceActionSheets();
		if(items != null && 0<items.size()){
			menuSheetList.addAll(items);
		}
		}

		{//mail full
		if(mailItemIndex < mData.getMailItemList().size()){
			MailItem mailItem = mData.getMailItemList().get(mailItemIndex);
			if (!mailItem.isGotAll()) {
				String fullString = getString(StringRes2.MailDetail_GetFull);
				final MailItem mailItemFinal = mailItem;
				ActionItem ai2 = new ActionItem(fullString);
				ai2.setActinListener(new ActionListener() {
					@Override
					public void onActionFired() {
						String netDialog = getString(StringRes2.NetDialog_GetMail);
						showNetDialog(netDialog);
						doGetMail(mailItemFinal);
					}
				});
				menuSheetList.add(ai2);
			}
			mMenuActionSheetList = menuSheetList;
			setMenuActionSheetItem(menuSheetList);
		}
		}
	}

	/**
	 * Order: back, service list (only when the UI type is 1), delete (possibly null), mail action,
	 * new, more. The toolbar is disabled while the items are replaced.
	 */
	protected void setToolbarItem() {
		long stMS = PerfTimer.start();
		ToolbarItem[] toolbarItems = new ToolbarItem[getToolbarDefaultSize()];
		int index = 0;
		toolbarItems[index++] = createBackToolbarItem(this);
		if (mApplication.getUserInterfaceType() == 1) {
			toolbarItems[index++] = createServiceListToolbarItem(this);
		}
		toolbarItems[index++] = getDelete();
		toolbarItems[index++] = getMove();
		toolbarItems[index++] = getNew();

		ToolbarItem moreItem = new ToolbarItem("More", getResources().getDrawable(DrawableRes2.toolbar_ic_more));
		moreItem.setActionListener(new ToolbarActionListener() {
			@Override public void onActionFired() {
				if(canMove()){
					showActionSheet(prepareMoreActionSheet());
				}else{
					showActionSheet();
				}
			}});
		toolbarItems[index++] = moreItem;

		disableToolbar();
		replaceToolbarItems(toolbarItems);
		enableToolbar();
		PerfTimer.end(stMS);
	}

	/**
	 * Reply, reply-all and forward come first, then the stored menu entries.
	 */
	final ActionSheetDialog prepareMoreActionSheet() {
		List<ActionItem> menuSheetList = prepareMailActionSheetList();

		menuSheetList.addAll(mMenuActionSheetList);

		ActionSheetDialog sheet = createActionSheet();
		sheet.setActionSheetItems(menuSheetList);
		return sheet;
	}

	/**
	 * Refreshes the headers of the pages on either side of the current one; positions without a
	 * fragment are skipped.
	 */
	public void setHeaderView(){
		MailDetailFragment fragment = this.findFragmentByPosition(mIndex-1);
		if (null != fragment){
			fragment.setHeaderView();
		}
		fragment = this.findFragmentByPosition(mIndex+1);
		if(null != fragment){
			fragment.setHeaderView();
		}
	}

	@Override
	public void open(){
		setGlobalObject("htmlmail_header_state", "true");
		setHeaderView();
	}
	@Override
	public boolean enableOpen(){
		return true;
	}

	@Override
	public void close(){
		setGlobalObject("htmlmail_header_state", "false");
		setHeaderView();
	}

	protected void showDeleteConfirm(YesNoListener listener){
		showYesNoDialog(getString(StringRes2.MailDetail_DeleteMailTitle), getString(StringRes2.MailDetail_DeleteMail), listener);
	}
	/**
	 * Only Yes acts, starting the delete.
	 */
	protected void showDeleteConfirm(){
		showDeleteConfirm(new YesNoListener() {
			@Override public void performNo() {
			}
			@Override public void performYes() {
				doDeleteMail();
			}});
	}

	/**
	 * Available only while "Card.do" is active; sends the mail's addresses with AddTarget 1.
	 */
	protected ActionItem getAddCard(){
		String addCardString = getString(StringRes2.MailDetail_AddCard);
		if(isServiceActive("Card.do")){
			ActionItem cItem = new ActionItem(addCardString);
			cItem.setActinListener(new ActionListener() {
				@Override public void onActionFired() {
					SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
					Class autoCtrl = selrerexApplication.dispatchActivity(ActivityScreen.MAIL_ADDRESS_LIST_ACTIVITY);
					Intent addCardIntent = new Intent(MailDetailActivity.this, autoCtrl);
					ArrayList<MailAddress> auto = createMailAddressList();
					addCardIntent.putExtra("AddressList", auto);
					addCardIntent.putExtra("AddTarget", 1);
					startActivity(addCardIntent);
				}});
			return cItem;
		}else{
			return null;
		}
	}
	/**
	 * Available only while "Mss.do" is active. It adds one entry per holder that is not a group
	 * holder and allows new entries; each sends AddTarget 2 with its holder.
	 */
	protected List<ActionItem> getMssAddCard(){
		List<ActionItem> items = new ArrayList<ActionItem>();
		if(isServiceActive("Mss.do")){
			List<AddressHolder> addressHolders = getAddressMenuList();
			if(addressHolders != null){
				for (final AddressHolder holder : addressHolders) {
					if(holder.getType() != AddressMenuType.GROUPHOLDER && holder.canNew()){
						String addNew = holder.getName();
						ActionItem addItem = new ActionItem(addNew);
						addItem.setActinListener(new ActionListener() {
							@Override public void onActionFired() {
								SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
								Class autoCtrl = selrerexApplication.dispatchActivity(ActivityScreen.MAIL_ADDRESS_LIST_ACTIVITY);
								Intent addCardIntent = new Intent(MailDetailActivity.this, autoCtrl);
								ArrayList<MailAddress> auto = createMailAddressList();
								addCardIntent.putExtra("AddressList", auto);
								addCardIntent.putExtra("AddTarget", 2);
								addCardIntent.putExtra("TargetAddressHolder", holder);
								startActivity(addCardIntent);
							}});
						items.add(addItem);
					}
				}
			}
		}
		return items;
	}
	/**
	 * One entry per address service, sending AddTarget 3 and the provider number. With UI type 0,
	 * a warning alert is shown instead.
	 */
	protected List<ActionItem> getAddAddressServiceActionSheets(){
		List<ActionItem> items = new ArrayList<ActionItem>();
		List<ServiceItem> addAddressService = canAddAddressServices();
		for (ServiceItem service : addAddressService) {
			ActionItem newAi = new ActionItem(service.getName());
			final Integer providerNo = service.getProviderNo();
			newAi.setActinListener(new ActionListener() {
				@Override public void onActionFired() {
					SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
					int userInterfaceType = selrerexApplication.getUserInterfaceType();
					if(userInterfaceType == 0){
						showAlert(StringRes2.empty, StringRes2.Alert_AddressUISettingWarning);
						return;
					}
					Class autoCtrl = selrerexApplication.dispatchActivity(ActivityScreen.MAIL_ADDRESS_LIST_ACTIVITY);
					Intent addCardIntent = new Intent(MailDetailActivity.this, autoCtrl);
					ArrayList<MailAddress> auto = createMailAddressList();
					addCardIntent.putExtra("AddressList", auto);
					addCardIntent.putExtra("AddTarget", 3);
					addCardIntent.putExtra("ProviderNo", providerNo);
					startActivity(addCardIntent);
				}});
			items.add(newAi);
		}
		return items;
	}
}
