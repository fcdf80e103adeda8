/*
 * Shows a swipeable mail detail screen that adds moving mail to another folder, and paging by
 * message id, on top of the parent detail activity. The move button calls showFolderTree. It
 * either reuses the cached "FolderList" menu or fetches it with code 1, then overlays a folder
 * tree whose selections arrive in onClick. onClick sends a move (code 72) or, for a trash folder,
 * a delete (code 3). doNetAccess runs these requests, and internal_postNetAccess applies each
 * result to the shared mData list, the "MailList" global object, mIndex and mTargetItem, then
 * rebuilds the pager through internal_onCreate2 or closes the screen. Announcement URLs limit the
 * pager to one mail and hide most actions.
 */
package jp.selrerex.android.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.res.DrawableIds;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.address.FolderClickListener;
import jp.selrerex.android.ui.address.FolderTreeFragment;
import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.mail.MailDetailLinkifyFragmentUxFactory;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.announce.AnnounceActions;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * Implements FolderClickListener so that folders picked in the tree fragment arrive in onClick.
 */
public class MailDetailUxActivity extends MailDetailActivity implements FolderClickListener {
	public static final String FROM_MULTI_PANE = "FromMultiPane";

	@SuppressWarnings("unused")
	private static final String TAG = "MailDetailUxActivity";
	/**
	 * Assigned in addFolderTree and removed in closeFolderTree, so closeFolderTree expects a tree
	 * to have been added first.
	 */
	private FolderTreeFragment folderTreeFragment = null;

	/** ディレクトリツリーを付与する */
    private void addFolderTree() {
    	// Blocks focus for the pager's pages while the tree covers them; closeFolderTree restores
    	// FOCUS_AFTER_DESCENDANTS.
    	mdfViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		folderTreeFragment = FolderTreeFragment.getInstance(mData.getProviderNo(), "Select");
		ft.replace(ViewIds.AddressFragment_Container, folderTreeFragment);
		ft.commit();
		// Swaps the toolbar for a single Back item whose action calls closeFolderTree.
		setFolderTreeToolbarItem();
		disableToolbar();	// 再描画させるためにコール
		enableToolbar();
    }

    /** ディレクトリツリーを閉じる */
    final void closeFolderTree() {
    	mdfViewPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.remove(folderTreeFragment);
		ft.commit();
		// Restores the normal detail toolbar in place of the Back item.
		setToolbarItem();
		disableToolbar();	// 再描画させるためにコール
		enableToolbar();
	}

    /** メニューツリーを取得する */
	private void doGetMenuTree() {
		// Asks for the provider's folder menu; internal_postNetAccess caches the code 1 response
		// as "FolderList" and calls showFolderTree again, which then finds it.
		FolderSearchRequest req = new FolderSearchRequest(getSessionId(),
				mData.getProviderNo());
		showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
		startNetAccess(1, req);
	}

	/** メールを移動する */
	private void doMoveMail(FolderItem item) {
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		// The current folder is the source of the move; the final -1 is passed unchanged.
		MoveMailRequest req = new MoveMailRequest(getSessionId(),
				providerNo, FolderType.MAIL, folderId, -1);
		if (checkMailTimeZone()) {
			req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
		}
		req.setDestinationFolderID(item.getFolderId());
		String targetMessageId = mTargetItem.getMessageId();
		// Only the current target mail is moved, so each request carries one message id.
		req.addMessageId(targetMessageId);

		SelrerexApplication app = getSelrerexApplication();
		String sendingReadReceiptValue = app.getSendingReadReceiptValue(mTargetItem.getProviderNo());
		// Read receipt data for this message is attached to the move request only when the
		// provider's setting is "send".
		if (sendingReadReceiptValue.equals("send")) {
			req.addReadSendingReadReceiptList(targetMessageId , app.getValueReadSendingReadReceiptList(mTargetItem));
			// 開封通知を送信した場合、開封通知フラグを落とす
			mTargetItem.setReadReceiptRequested(false);
		}
		showNetDialog(getString(StringIds.NetDialog_MoveMail));
		// Code 72 is routed by doNetAccess to moveMail, and its result is applied in
		// internal_postNetAccess.
		startNetAccess(72, req);
	}

	private List<MailItem> getListForViewPager() {
		// For an announcement the pager gets a new one-item list holding only the mail at mIndex,
		// so there is nothing to swipe to; otherwise the shared mail list is used.
		if (AnnounceActions.isAnnounce(mData.getUrl())) {
			List<MailItem> dataList = new ArrayList<MailItem>();
			dataList.add(mData.getMailItemList().get(mIndex));
			return dataList;
		}
		return mData.getMailItemList();
	}

	/** メール一覧を取得する */
	private MailListResponse getMails(MailListRequest req)
			throws HttpException, CommunicationException, ServerException {
		long t = PerfTimer.start();
	    // Unlike moveMail and getMenuTree, this uses getMailServiceWithDraft; with no service the
	    // result stays null.
	    MailApi mailApi = getMailServiceWithDraft(mData.getUrl());
	    MailListResponse result = null;
	    if (mailApi != null) {
	    	result = mailApi.getMails(req);
	    }
		// PerfTimer brackets only the service call and its lookup.
		PerfTimer.end(t);
		return result;
	}

	private int getTargetIndex() {
		int index = -1;
		List<MailItem> list = mData.getMailItemList();
		// Linear search by mTargetItem's message id that returns the first matching position, or
		// -1; e.g. ids [a, b, c] with target b gives 1.
		for (int i = 0; i < list.size(); i++) {
			MailItem ti = list.get(i);
			if (mTargetItem.getMessageId().equals(ti.getMessageId())) {
				return i;
			}
		}
		return index;
	}

	/** メールを移動する */
	private MoveMailResult moveMail(MoveMailRequest req)
			throws HttpException, CommunicationException, ServerException {
		// Returns null without a request when no mail service exists for the URL.
		MailApi ma = getMailService(mData.getUrl());
		MoveMailResult result = null;
		if (ma != null) {
			result = ma.moveMail(req);
		}
		return result;
	}

	/** ToolbarItemをディレクトリツリー画面に合わせたものに変更する */
    private void setFolderTreeToolbarItem(){
    	ToolbarItem[] tbItem = new ToolbarItem[1];
    	tbItem[0] = new ToolbarItem("Back", getResources().getDrawable(DrawableIds.toolbar_ic_cancel));
		tbItem[0].setActionListener(new ToolbarActionListener() {
			public void onActionFired() {
				closeFolderTree();
			}
		});
		replaceToolbarItems(tbItem);
    }

    /** ディレクトリツリーを表示する */
    final void showFolderTree() {
    	MenuResponse folderTree = (MenuResponse) getGlobalObject("FolderList");
    	// The cached menu is reused only when it belongs to the same provider; otherwise a fetch
    	// starts, and its completion calls back into this method.
    	if ((folderTree != null) && (folderTree.getProviderNo() == mData.getProviderNo())) {
    		addFolderTree();
    	} else {
    		doGetMenuTree();
    	}
	}

	@Override
	protected boolean canMove() {
		final List serviceList =
			(List) getGlobalObject("ServiceList");
		// Boolean.valueOf on the text gives true only for "true" in any letter case, so any other
		// value disables moving.
		boolean isMoveFromEnabled = Boolean.valueOf(
				(getGlobalObject("isMoveFromEnabled")).toString());
		boolean canMove = ServiceItemUtil.isAvailableMailMove(serviceList, mData.getProviderNo()) && isMoveFromEnabled;
		int mode = mSearchCondition.getSearchMode();
		// Search modes 10 and 20 always turn moving off, whatever the service list allows.
		boolean isPublic = ((mode == 10)
				|| (mode == 20)) ? true : false;
		if (isPublic) {
			canMove = false;
		}
		return canMove;
	}

	/**
	 * メール削除依頼リクエスト送信
	 */
	@Override
	protected void doDeleteMail() {
		prepareMenuActionSheet();
		PagedMailListRequest req = getDeleteMailListRequest();
		// For providers that page by message id, no refreshed list is requested, since
		// internal_postNetAccess removes the deleted ids from the local list itself.
		if (isAvailableMailMessageIdAsOffset(mData.getProviderNo())) {
			req.setNeedMailList(false);
		}

		showNetDialog(getString(StringIds.NetDialog_DeleteMail));
		startNetAccess(3, req);
	}

	@Override
	protected void doGetMailList(int direction) {
		// Ignored while another net access is running.
		if (getOnNetAccess()) {
			return;
		}
		// Providers that don't page by message id use the parent's paging.
		if (!isAvailableMailMessageIdAsOffset(mData.getProviderNo())) {
			super.doGetMailList(direction);
			return;
		}
		String folderId = mData.getFolderId();
		int providerNo = mData.getProviderNo();
		FolderType folderType = mData.getMenuId();
		// The next page is anchored at the current mail: up to 10 mails after its message id. The
		// direction argument is not used on this path.
		String messageId = mTargetItem.getMessageId();
		MailListRequest req = new MailListRequest(getSessionId(),
				providerNo, folderType, folderId);
		req.setMessageId(messageId);
		req.setDirection("after");
		req.setCount(10);
		if (checkMailTimeZone()) {
			req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
		}
		// Public folders get their own progress message.
		showNetDialog(getString(folderType==FolderType.PUBLIC? StringIds.NetDialog_GetMailList_PubFolder: StringIds.NetDialog_GetMailList));
		startNetAccess(2, req);
	}

	@Override
	public ApiResponse doNetAccess(int netAccessCode, ApiRequest request)
			throws NetAccessException {
		// Codes 1 and 72 are handled here; only providers that page by message id use code 2 here,
		// and everything else goes to the parent.
		int interfaceId = ActionCode.getNetInterfaceId(netAccessCode);
		if (!isAvailableMailMessageIdAsOffset(mData.getProviderNo()) && interfaceId != 1 && interfaceId != 72) {
			return super.doNetAccess(netAccessCode, request);
		}
		ApiResponse response = null;
		switch (interfaceId) {
		// 各サービスのメニュー取得
		case 1:
			// Null when no mail service exists; that null is still cached in
			// internal_postNetAccess.
			response = getMenuTree((FolderSearchRequest) request);
			break;
		case 2:
			response = getMails((MailListRequest) request);
			break;
		case 72:
			response = moveMail((MoveMailRequest) request);
			break;
		default:
			response = super.doNetAccess(netAccessCode, request);
			break;
		}
		return response;
	}

	@Override
	protected List<ActionItem> getAddAddressServiceActionSheets() {
		// Announcements offer no add-address actions; list getters return an empty list,
		// single-item getters below return null.
		if (AnnounceActions.isAnnounce(mData.getUrl())) {
			return new ArrayList<ActionItem>();
		} else {
			return super.getAddAddressServiceActionSheets();
		}
	}

	@Override
	protected ActionItem getAddCard() {
		if (AnnounceActions.isAnnounce(mData.getUrl())) {
			return null;
		} else {
			return super.getAddCard();
		}
	}

	@Override
	protected ToolbarItem getDelete() {
		if (AnnounceActions.isAnnounce(mData.getUrl())) {
			return null;
		} else {
			return super.getDelete();
		}
	}

	/** 表示用インデックスを取得する */
	@Override
	protected int getDispIndex(int currentIndex) {
		// 前ページの有無により、タイトルのインデックスへ+1を加算
		if ((mData.getPrev() > 0) && (!isAvailableMailMessageIdAsOffset(mData.getProviderNo()))) {
			// Example: with prev > 0 and offset paging, mail index 4 is shown as 5;
			// getMailItemIndex undoes it, so the two shifts must stay in step.
			currentIndex++;
		}
		return currentIndex;
	}

	/** MailListのインデックスを取得する */
	@Override
	protected int getMailItemIndex(int currentIndex) {
		// 前ページの有無により、MailListのインデックスへ-1を減算
		if ((mData.getPrev() > 0)  && (!isAvailableMailMessageIdAsOffset(mData.getProviderNo()))) {
			// Reverses getDispIndex: pager position 5 maps to mail index 4 under the same
			// condition.
			currentIndex--;
		}
		return currentIndex;
	}

	@Override
	public MailItem getMailItemOnGlobalList(String messageId) {
		if (AnnounceActions.isAnnounce(mData.getUrl())) {
			// An announcement pager holds one item (see getListForViewPager), so the first adapter
			// entry is returned whatever the id.
			return mailDetailFragmentPagerAdapter.getAll().get(0);
		}
		return super.getMailItemOnGlobalList(messageId);
	}

	@Override
	protected ToolbarItem getMailMoveBtn() {
		if (canMove()) {
			ToolbarItem tbItem = new ToolbarItem("New", getResources().getDrawable(DrawableIds.toolbar_ic_mail_move));
			tbItem.setActionListener(new ToolbarActionListener() {
				public void onActionFired() {
					// canMove is checked again when tapped because it rereads global objects and
					// the search mode, which may have changed since the toolbar was built.
					if (canMove()) {
						showFolderTree();
					}
				}
			});
			return tbItem;
		}
		return null;
	}

	/**
	 * メニュー情報取得リクエスト送信
	 */
	protected MenuResponse getMenuTree(FolderSearchRequest req)
			throws HttpException, CommunicationException, AuthException, ServerException {
		long t = PerfTimer.start();
		// Uses getMailService; null service yields a null MenuResponse.
		MailApi mailApi = getMailService(mData.getUrl());
		MenuResponse result = null;
		if (mailApi != null) {
			result = mailApi.getMenuTree(req);
		}
		PerfTimer.end(t);
		return result;
	}

	@Override
	protected ToolbarItem getMove() {
		if (AnnounceActions.isAnnounce(mData.getUrl())) {
			return null;
		} else {
			return super.getMove();
		}
	}

	@Override
	protected List<ActionItem> getMssAddCard() {
		if (AnnounceActions.isAnnounce(mData.getUrl())) {
			return new ArrayList<ActionItem>();
		} else {
			return super.getMssAddCard();
		}
	}

	@Override
	protected ToolbarItem getNew() {
		if (AnnounceActions.isAnnounce(mData.getUrl())) {
			return null;
		} else {
			return super.getNew();
		}
	}

	@Override
	protected void internal_onCreate() {
		setContentView(LayoutIds.mail_detail_ux);
		setInstanceDataName();

		mdfViewPager = (ViewPager) findViewById(ViewIds.MailDetail_ViewpagerFragmentUx);
		// ViewPager takes the page margin in pixels.
		mdfViewPager.setPageMargin(10);
		mailDetailFragmentPagerAdapter = new MailDetailLinkifyFragmentUxFactory(getSupportFragmentManager());

		internal_onCreate2();

		// the container of the folder tree that Move shows
		View v = View.inflate(this, LayoutIds.address_tree_container, null); // FolderTreeFragmentのベースとなるレイアウト
		addContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** ネットアクセス完了後の処理 */
	@Override
	protected boolean internal_postNetAccess(int netAccessCode, ApiResponse response) {
		// Outside message-id paging, only codes 1 and 72 are handled here.
		if (!isAvailableMailMessageIdAsOffset(mData.getProviderNo()) && netAccessCode != 1 && netAccessCode != 72) {
			return super.internal_postNetAccess(netAccessCode, response);
		}
		// Keeps the pre-removal position so the pager can reopen near the same mail.
		int status = mIndex;
		dismissNetDialog();
		switch (netAccessCode) {
		// Codes 6 and 15 go to the parent once the dialog is dismissed.
		case 6:
		case 15:
			super.internal_postNetAccess(netAccessCode, response);
			break;
		case 1: // フォルダ一覧取得
			setGlobalObject("FolderList", response);
			dismissNetDialog();
			showFolderTree();
			break;
		case 72:
		case 3:
			// Any body fetch in progress is cancelled before the list is changed.
			cancelGetBody();
			List<String> list;
			if (netAccessCode == 3) {
				// A delete reports removed ids through the list response; a move reports them
				// through the move result.
				list = ((MailListResponse) response).getDelMailItemList();
			} else {
				list = ((MoveMailResult) response).getMoveList();
			}
			List<MailItem> tmpList = mData.getMailItemList();
			int numOfDel = 0;
			int numOfDelUnread = 0;

			// Walking backwards lets items be removed without skipping the next one; e.g. [a, b,
			// c] with ids {b} removes b, adds 1 to numOfDel, and 1 to numOfDelUnread if b was
			// unread.
			for (int i = tmpList.size() - 1; i >= 0; i--) {
				MailItem msi = tmpList.get(i);
				if (list.contains(msi.getMessageId())) {
					if (!msi.isRead()) {
						numOfDelUnread++;
					}
					tmpList.remove(msi);
					numOfDel++;
				}
			}

			mData.setTotalCount(mData.getTotalCount() - numOfDel);
			mData.setUnreadCount(mData.getUnreadCount() - numOfDelUnread);

			setGlobalObject("MailList", mData);
	    	if (tmpList.size() > 0) {
	    		// Example: at index 2 of 3 mails, deleting the last leaves 2, so status becomes 1,
	    		// the new last mail.
	    		if (status >= tmpList.size()) {
	    			status--;
	    		}
				// The position reaches internal_onCreate2 through the Intent's "CurrentIndex"
				// extra.
				Intent newIntent = getIntent();
				newIntent.putExtra("CurrentIndex", status);
				setIntent(newIntent);
				internal_onCreate2();
			} else {
				// No mail left: the screen closes with RESULT_OK, OpenNew true and
				// enableSetReadFlag false, returning before the common return.
				mIndex = -1;
				Intent intent = new Intent();
				intent.putExtra("OpenNew", true);
				intent.putExtra("enableSetReadFlag", false);
				setResult(Activity.RESULT_OK, intent);
				super.onBackPressed();
				return true;
			}
			break;
		case 2:
		case 4: // メールリスト取得
			MailListResponse mlRes = (MailListResponse) response;
			List<MailItem> newItemList = mlRes.getMailItemList();
			// ページング情報を入れ替える
			if (mlRes.getNext() != -1) {
				mData.setNext(mlRes.getNext());
				mData.setPrev(mlRes.getPrev());
				mData.setPagingCount(mlRes.getPagingCount());
			}
			mData.setUnreadCount(mlRes.getUnreadCount());
			mData.setTotalCount(mlRes.getTotalCount());
			// New mails are appended to the existing list rather than replacing it.
			mData.addMailItemList(newItemList);
			mData.setUrl(mlRes.getUrl());
			mData.setNewArrival(mlRes.getNewArrival());
			setGlobalObject("MailList", mData);

			int targetIndex = getTargetIndex();
			if (newItemList.size() > 0) {
				// Example: target at position 3 reopens the pager at 4, the first newly loaded
				// mail; with no target match it opens at the last item.
				int currentIndex = (targetIndex >= 0) ? (targetIndex + 1) : (mData.getMailItemList().size() - 1);

				Intent intent = getIntent();
				intent.putExtra("CurrentIndex", currentIndex);
				setIntent(intent);
				internal_onCreate2();
				break;
			}
			// With no new mails the pager is not rebuilt.
			break;
		case 910:
			phoneCall();
			break;
		}
		// True is returned for every code that reaches the switch, including codes no case
		// handles.
		return true;
	}

	@Override
	public void onClick(FolderItem item) {
		String title, message;

		// Checks run in order: the folder must accept moves, must differ from the current folder,
		// and a trash folder becomes a delete.
		if (!item.isMoveToEnabled()) {
			title = getResources().getString(StringIds.MailMove_ErrorTitle);
			message = getResources().getString(StringIds.MailMove_FolderMoveError);
			showAlert(title, message);
			return;
		}
		if (mData.getFolderId().equals(item.getFolderId())) {
			title = getResources().getString(StringIds.MailMove_ErrorTitle);
			message = getResources().getString(StringIds.MailMove_FolderError);
			showAlert(title, message);
			return;
		}
		FolderType type = item.getFolderType();
		if (FolderType.TRASH == type) {
			// Yes closes the tree and sends a delete (code 3); No leaves the tree open.
			showDeleteConfirm(new YesNoListener() {
				public void performYes() {
					closeFolderTree();
					doDeleteMail();
				}

				public void performNo() {
				}
			});
		} else {
			// The tree is closed before the request so the normal toolbar is back when the result
			// arrives.
			closeFolderTree();
			doMoveMail(item);
		}
	}

	@Override
	protected void setAdapter(Intent intent, final int itemInx) {
		if (!isAvailableMailMessageIdAsOffset(mData.getProviderNo())) {
			super.setAdapter(intent, itemInx);
			return;
		}
		mdfViewPager.clearDisappearingChildren();
		// Adapter notifications are paused while it is emptied and refilled, and resumed once the
		// search condition is set.
		mailDetailFragmentPagerAdapter.pauseAutoNotifyingDataSetChanged();
		mailDetailFragmentPagerAdapter.removeAll();
		mailDetailFragmentPagerAdapter.addAll(getListForViewPager());

		// A trailing null page is added when the server reports more mails than are loaded, e.g.
		// total 25 with 20 loaded; announcements never get it.
		if (mData.getTotalCount() > mData.getMailItemList().size()
				&& !AnnounceActions.isAnnounce(mData.getUrl())) {
			mailDetailFragmentPagerAdapter.add(null);
		}
		mailDetailFragmentPagerAdapter
				.setIsHtmlMailInterface(htmlMailInterFaceFlag);
		// Reread from the Intent on each rebuild; canMove reads its search mode.
		mSearchCondition = (SearchCondition) intent.getSerializableExtra("SearchCondition");
		mailDetailFragmentPagerAdapter.setSearchCondition(mSearchCondition);
		mailDetailFragmentPagerAdapter.resumeAutoNotifyingDataSetChanged();
		mdfViewPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
		mailDetailFragmentPagerAdapter.relatePager(mdfViewPager);
		mdfViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Evaluated before mIndex is overwritten with the new position.
				boolean changed = isPageChanged(position);
				mIndex = position;

				// The size is read before mData is reloaded from "MailList", so the end check
				// matches the list the adapter was built from.
				int sizeMailList = mData.getMailItemList().size();
				mData = (MailListResponse) getGlobalObject("MailList");
				int mailItemIndex = getMailItemIndex(mIndex);
				// mTargetItem changes only for an in-range index; otherwise it keeps the previous
				// mail.
				if ((mailItemIndex < mData.getMailItemList().size()) && (mailItemIndex >= 0)) {
					mTargetItem = mData.getMailItemList().get(mailItemIndex);
				}
				// The position just past the old list is the trailing null page, which show(10,
				// position) handles instead of a fragment.
				if (position == sizeMailList) { // リスト最後尾の処理
					show(10, position);
				} else {
					MailDetailFragment page = findFragmentByPosition(mIndex);
					page.resizeHeader(); // ヘッダーの高さを調整
					page.updateToolBar();
				}

				if (changed) {
					cancelGetBody();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 0 is ViewPager.SCROLL_STATE_IDLE, so loading waits until the swipe settles.
				if (state == 0) {
					int mailItemIndex = getMailItemIndex(mIndex);
					if ((mailItemIndex < mData.getMailItemList().size()) && (mailItemIndex >= 0)) {
						// A placeholder item jumps to getMailIndex without animation and fetches
						// no body.
						if (mTargetItem instanceof DummyMailItem) { // 本文取得せずにページにセット
							mdfViewPager.setCurrentItem(getMailIndex(), false);
						} else {
							MailDetailFragment page = findFragmentByPosition(mIndex);

							// Order: a full fetch for HTML mail not fully loaded, then a lazy body
							// fetch, then showing cached contents or refetching skipped mail.
							if (htmlMailInterFaceFlag && !mTargetItem.isGotAll()) {
								// HTMLメールでgotAllしていない場合はメール全体を取得する
								if (!getOnNetAccess()) {
									doGetMail(mTargetItem);
								}
							} else {
								// 本文遅延するメールは処理する
								if (mTargetItem.isAsyncBody()) {
									if (!getOnNetAccess()) {
										page.showProgressBar(true);
										doGetMailBody(mailItemIndex);
									}
								} else {
									// While another net access runs, cached contents are shown
									// instead of starting a fetch.
									if (getOnNetAccess() || !page.isSkipMail(mTargetItem)) {
										page.setContents(mTargetItem);
										page.setBody(mTargetItem);
									} else {
										doGetMail(mTargetItem);
									}
								}
							}
							page.setMailDetailInterface(mListener);
							if (mTargetItem.isGotAll()) {
								page.setReadStatus(mTargetItem);
							}
							prepareMenuActionSheet(mailItemIndex);
						}
					} else if (isGalaho()) { // ガラホの場合は範囲外のページから隣のページへ戻す
						// On isGalaho devices an out-of-range slot moves one page back into range:
						// below 0 goes forward, past the end goes back.
						if (mailItemIndex < 0) {
							mdfViewPager.setCurrentItem(mIndex + 1);
						} else if (mailItemIndex >= mData.getMailItemList().size()) {
							mdfViewPager.setCurrentItem(mIndex - 1);
						}
					}
				}
			}
		});
		// Posted so the initial position applies after the pager's pending layout, without
		// animation.
		mdfViewPager.post(new Runnable() {
			@Override
			public void run() {
				mdfViewPager.setCurrentItem(itemInx, false);
			}
		});
	}
}
