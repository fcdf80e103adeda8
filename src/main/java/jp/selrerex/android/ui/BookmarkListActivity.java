/*
 * Shows a bookmark tree one folder at a time and returns the chosen bookmark to the caller. Items
 * can also be edited, added, deleted and reordered through server calls. All items live in one
 * flat list, shared with other screens through BookmarkManager under a key taken from the intent,
 * and BookmarkUtil resolves parents and children from it. Each edit builds a BookmarkMoveRequest
 * that carries the session and provider number, and starts it with a request id. doNetAccess sends
 * it on the worker side, and postNetAccess hands the returned list to a handler. That handler
 * replaces the list, writes it back to the shared store and rebuilds the current folder, its
 * title, its rows and the toolbar. Folder changes slide over a bitmap snapshot of the previous
 * screen, and the snapshot is recycled when the animation ends.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.BookmarkAdapter;
import jp.selrerex.android.ui.view.BookmarkDeleteListener;
import jp.selrerex.android.ui.view.BookmarkListView;
import jp.selrerex.android.ui.view.BookmarkSortListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.bookmark.BookmarkGroup;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkItemType;
import jp.selrerex.common.data.bookmark.BookmarkListResponse;
import jp.selrerex.common.data.bookmark.BookmarkMoveRequest;
import jp.selrerex.common.data.bookmark.BookmarkUtil;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * Relies on inherited members for the application object (mApplication), network access, progress
 * dialogs, the toolbar and action sheets; none of these are defined here.
 */
public class BookmarkListActivity extends TimerBaseActivity {

	/**
	 * When the caller sets this to true, long-press handling is attached to the list; when it is
	 * absent or false, long presses do nothing.
	 */
	public static final String	USE_TAB_KEY				= "UseTab";
	/**
	 * Read by getProviderNo and copied into every server request; -1 is used when the caller did
	 * not supply it.
	 */
	public static final String	PROVIDER_NO_KEY			= "ProviderNo";
	/**
	 * Carries the position of the chosen item in the full flat bookmark list, not its position
	 * within the current folder.
	 */
	public static final String	RESULT_KEY_BOOKMARK		= "Result-Bookmark";
	/**
	 * True when a bookmark was chosen, false when the screen closes after a network error or a
	 * cancelled dialog.
	 */
	public static final String	RESULT_KEY_CODITION		= "Result-Condition";
	public static final String	RESULT_KEY_OPEN_TAB		= "Result-OpenTab";
	/**
	 * Reported in every result intent, so the caller learns whether a re-login happened while this
	 * screen was open.
	 */
	public static final String	RESULT_KEY_RELOGIN		= "Result-Relogin";

	/**
	 * Request codes for the editor screens; onActivityResult matches them, along with the literal
	 * 1333 used for a successful re-login.
	 */
	private final int	RESULT_FOR_EDITBOOKMARK			= 12;
	private final int	RESULT_FOR_ADDBOOKMARKFOLDER	= 13;
	private final int	RESULT_FOR_EDITBOOKMARKFOLDER	= 14;

	/**
	 * Ids passed to startNetAccess; a new id needs a case in both doNetAccess and postNetAccess,
	 * or it falls through to the base class and its result is dropped.
	 */
	private final int	WBROWSER_GETBOOKMARKLIST		= 30;
	private final int	WBROWSER_ADDBOOKMARK			= 31;
	private final int	WBROWSER_DELETEBOOKMARK			= 32;
	private final int	WBROWSER_UPDATEBOOKMARK			= 33;
	private final int	WBROWSER_ADDBOOKMARKFOLDER		= 34;
	private final int	WBROWSER_UPDATEBOOKMARKFOLDER	= 35;
	private final int	WBROWSER_MOVEBOOKMARKITEM		= 36;

	/**
	 * Edit mode changes what a tap does (open the editor instead of navigating), which toolbar
	 * buttons appear and whether the back button shows.
	 */
	protected boolean			mEditMode;
	/**
	 * Null means the root level; edit mode is only reachable with a non-null folder, because the
	 * Edit button is never offered at root.
	 */
	protected BookmarkItem		mCurrentFolder;
	protected Button			mDoneBtn;
	protected Button			mBackBtn;
	protected TextView			mTitleLabel;
	protected BookmarkListView	mListView;

	/**
	 * The whole flat tree, as loaded from the shared store or returned by the last server
	 * response; it is replaced as a whole, never patched.
	 */
	protected List<BookmarkItem>	mBookmark;
	/**
	 * Rows of the current folder; positions reported by the list view index into this list, so
	 * every handler checks them against its size first.
	 */
	protected List<BookmarkItem>	mCurrentChildren;
	BookmarkAdapter					mAdapter;
	/**
	 * Set on long press and read later, when an action sheet entry is tapped.
	 */
	BookmarkItem					mSelectedItem;

	private boolean						functionAnimationEnable;
	/**
	 * Snapshot of the screen taken before a folder change; only one is held at a time, and
	 * bitmapRelease must run before a new one is taken.
	 */
	private Bitmap						mAnimationBitmap;
	private ImageView					mAnimationView_Top;
	private ImageView					mAnimationView_Bottom;
	private View						mMainView;
	/**
	 * Key of the shared bookmark list; it is also passed to each editor screen so they work on the
	 * same list.
	 */
	private String						globalBookmarkKey;
	private boolean						mReloginFlag;

	/**
	 * ブックマークリスト画面のサブクラス用。
	 */
	protected int getContentViewId() {
		return LayoutIds.bookmark_list;
	}
	/**
	 * "カレントブックマークコレクションを設定する"。
	 */
	private void _setCurrentFolderById(BookmarkItem folder) {
		// mCurrentFolder must be set before setToolbarItem runs, because the toolbar reads it. The
		// children come from mBookmark, so the list must already be up to date. Inside a folder,
		// the title is the folder name and the back button shows the parent's name, or the root
		// folder name for a top-level folder.
		mCurrentFolder = folder;

		// Called with null at startup and after going up from a top-level folder, to list the root
		// level.
		mCurrentChildren = BookmarkUtil.getChildren(mBookmark, mCurrentFolder);

		if (null != mCurrentFolder) {
			mTitleLabel.setText(mCurrentFolder.displayString);

			BookmarkItem parent;
			parent = BookmarkUtil.getParentItem(mBookmark, folder);
			if (parent != null) {
				mBackBtn.setText(parent.displayString);
			}
			else {
				mBackBtn.setText(getResources().getString(StringRes2.BookmarkRootFolderName));
			}
		}
		else {
			mTitleLabel.setText(StringRes2.BookmarkRootFolderName);
			mBackBtn.setText(StringRes2.Navigation_BackBtnLabel);
		}
		// Rows are refreshed before the toolbar; the toolbar depends only on the folder and edit
		// mode, not on the rows.
		updateCurrentList();
		setToolbarItem();
	}
	/**
	 * Does nothing when no snapshot exists, so it can be called at the end of an animation, before
	 * a new snapshot and in onDestroy alike.
	 */
	final void bitmapRelease() {
		if (mAnimationBitmap == null) {
			return;
		}
		// Both image views drop the bitmap before it is recycled, so neither view is left drawing
		// a recycled bitmap; only the top view is hidden, and the bottom one stays visible with no
		// image.
		mAnimationView_Top.setVisibility(View.INVISIBLE);
		mAnimationView_Top.setImageBitmap(null);
		mAnimationView_Bottom.setImageBitmap(null);

		mAnimationBitmap.recycle();
		mAnimationBitmap = null;
	}
	/**
	 * The count covers PERSONAL items in the whole tree, not only the current folder. This runs
	 * only in edit mode, where mCurrentFolder is non-null, so the depth check cannot hit a null
	 * folder.
	 */
	private boolean canAddFolder() {
		int numberOfBookmarks = 0;
		for (BookmarkItem bookmarkItem : mBookmark) {
			if (bookmarkItem.group == BookmarkGroup.PERSONAL) {
				numberOfBookmarks++;
			}
		}
		// Only PERSONAL items are counted. A count that has reached the maximum allows no
		// further folder.
		if (numberOfBookmarks >= mApplication.getBookmarkCountMax()) {
			return false;
		}
		// The new folder sits one level below the current one. For example, with a depth maximum
		// of 5, a folder at depth 2 gives 2 + 2 = 4 < 5 and may take a subfolder, while a folder
		// at depth 3 gives 5, which is not below 5, so it may not.
		if (mCurrentFolder.depth + 2 < mApplication.getBookmarkDepthMax()) {
			return true;
		}
		return false;
	}
	/**
	 * フォルダの新規作成。
	 */
	private ApiResponse doAddBookmarkFolder(int requestId, BookmarkMoveRequest request)
			throws HttpException, ConnectionException2, ServerException {
		// The do* methods run from doNetAccess on the background side; each one makes a single
		// WebBrowserApi call and lets its exceptions reach the caller.
		WebBrowserApi api = getDataAccessInstance(WebBrowserApi.class);
		return api.addBookmarkFolder(request);
	}
	/**
	 * ブックマークの削除。
	 */
	private ApiResponse doDeleteBookmark(int requestId, BookmarkMoveRequest request)
			throws HttpException, ConnectionException2, ServerException {
		WebBrowserApi api = getDataAccessInstance(WebBrowserApi.class);
		return api.deleteBookmark(request);
	}
	/**
	 * ブックマークの取得。
	 */
	private ApiResponse doGetBookmark(int requestId, BookmarkMoveRequest request)
			throws HttpException, ConnectionException2, ServerException {
		WebBrowserApi api = getDataAccessInstance(WebBrowserApi.class);
		return api.getBookmarkList(request);
	}
	/**
	 * ブックマークの移動。
	 */
	private ApiResponse doMoveBookmnarkItem(int requestId, BookmarkMoveRequest request)
			throws HttpException, ConnectionException2, ServerException {
		WebBrowserApi api = getDataAccessInstance(WebBrowserApi.class);
		return api.moveBookmark(request);
	}
	/**
	 * ブックマークの更新。
	 */
	private ApiResponse doUpdateBookmark(int requestId, BookmarkMoveRequest request)
			throws HttpException, ConnectionException2, ServerException {
		WebBrowserApi api = getDataAccessInstance(WebBrowserApi.class);
		return api.updateBookmark(request);
	}
	/**
	 * フォルダの更新。
	 */
	private ApiResponse doUpdateBookmarkFolder(int requestId, BookmarkMoveRequest request)
			throws HttpException, ConnectionException2, ServerException {
		WebBrowserApi api = getDataAccessInstance(WebBrowserApi.class);
		return api.updateBookmarkFolder(request);
	}
	/**
	 * mEditMode is cleared before setToolbarItem so that Edit replaces Add and Done; the adapter
	 * and list view are told so that row delete and drag handling turns off.
	 */
	final void endEditMode() {
		mEditMode = false;
		setToolbarItem();
		mAdapter.setEditMode(mEditMode);
		mListView.setEditMode(mEditMode);
		mBackBtn.setVisibility(View.VISIBLE);
	}
	/**
	 * Closes the screen with RESULT_OK; the index is -1 if the item is not an element of
	 * mBookmark, as List.indexOf gives for a missing element.
	 */
	final void fireBookmark(BookmarkItem bookmarkItem, boolean newTab) {
		Intent intent = new Intent();
		// the browser opens the item at this position of the shared bookmark list (BookmarkManager.goBookmark)
		intent.putExtra(RESULT_KEY_BOOKMARK, mBookmark.indexOf(bookmarkItem));
		intent.putExtra(RESULT_KEY_CODITION, true);
		intent.putExtra(RESULT_KEY_OPEN_TAB, newTab);
		intent.putExtra(RESULT_KEY_RELOGIN, mReloginFlag);
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * The old screen is copied into the bottom image first, and only then is the folder switched.
	 * The main view then slides in from its right edge over the copy; for example, a
	 * 480-pixel-wide view starts at x = 480 and reaches 0 in 300 ms. Without animation, only the
	 * folder switch happens.
	 */
	private void folderAnimationToFolder(final BookmarkItem folder) {
		if (!functionAnimationEnable) {
			updateCurrentFolder(folder);
			return;
		}

		bitmapRelease();
		mAnimationBitmap = getCurrentViewImage();
		mAnimationView_Bottom.setImageBitmap(mAnimationBitmap);

		updateCurrentFolder(folder);

		TranslateAnimation anime = new TranslateAnimation(mMainView.getWidth(), 0, 0, 0);
		anime.setDuration(300L);
		anime.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationEnd(Animation animation) {
				bitmapRelease();
			}
			public void onAnimationRepeat(Animation animation)
			{ }
			public void onAnimationStart(Animation animation)
			{ }
		});
		mMainView.startAnimation(anime);
	}
	/**
	 * The reverse of the forward slide. The snapshot goes into the top image, which is made
	 * visible to cover the switch to the parent. It then slides right by its own width to reveal
	 * the parent folder beneath, and bitmapRelease hides it again when the animation ends.
	 */
	private void folderAnimationToParent() {
		if (functionAnimationEnable == false) {
			updateCurrentFolderToParent(mCurrentFolder);
			return;
		}

		bitmapRelease();
		mAnimationBitmap = getCurrentViewImage();
		mAnimationView_Top.setImageBitmap(mAnimationBitmap);
		mAnimationView_Top.setVisibility(View.VISIBLE);

		updateCurrentFolderToParent(mCurrentFolder);

		TranslateAnimation anime = new TranslateAnimation(0, mAnimationView_Top.getWidth(), 0, 0);
		anime.setDuration(300L);
		anime.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationEnd(Animation animation) {
				bitmapRelease();
			}
			public void onAnimationRepeat(Animation animation)
			{ }
			public void onAnimationStart(Animation animation)
			{ }
		});
		mAnimationView_Top.startAnimation(anime);
	}
	/**
	 * The drawing cache is copied into a new bitmap before caching is turned off, because turning
	 * it off discards the cache.
	 */
	private Bitmap getCurrentViewImage() {
		mMainView.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(mMainView.getDrawingCache());
		mMainView.setDrawingCacheEnabled(false);
		return cache;
	}
	private int getProviderNo() {
		Integer val = (Integer) getIntent().getSerializableExtra(PROVIDER_NO_KEY);
		if (val != null) {
			return val.intValue();
		}
		return -1;
	}
	/**
	 * Handles three cases. In a folder in edit mode, it leaves edit mode and stays in the folder.
	 * In a folder in normal mode, it slides up to the parent. At root, it closes with
	 * RESULT_CANCELED, but the re-login flag is still reported.
	 */
	final void goPrevious() {
		if (null != mCurrentFolder) {
			if (mEditMode) {
				endEditMode();
			}
			else {
				folderAnimationToParent();
			}
		}
		else {
			Intent intent = new Intent();
			intent.putExtra(RESULT_KEY_RELOGIN, mReloginFlag);
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}
	/**
	 * The new folder is not sent from here; the editor's result comes back through
	 * onActivityResult and goes to startAddBookmarkFolder.
	 */
	final void onAddFolder() {
		Intent intent = new Intent(this, BookmarkFolderEditActivity.class);
		intent.putExtra("FolderEditForNew", true);
		intent.putExtra("FolderEditParent", mCurrentFolder);
		intent.putExtra("IntentGlobalBookmarkKey", globalBookmarkKey);
		startActivityForResult(intent, RESULT_FOR_ADDBOOKMARKFOLDER);
	}
	/**
	 * Positions at or past the row count are ignored; this covers the padding footer. For example,
	 * with 3 rows the footer reports position 3 and returns early.
	 */
	final void onClickItem(int position) {
		if (position < 0) {
			return;
		}
		if (position >= mCurrentChildren.size()) {
			return;
		}
		BookmarkItem bookmarkItem = mCurrentChildren.get(position);

		if (!mEditMode) {
			if (bookmarkItem.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
				folderAnimationToFolder(bookmarkItem);
			}
			else {
				fireBookmark(bookmarkItem, false);
			}
		}
		else {
			// In edit mode, tapping the row that shows delete controls only cancels the delete;
			// any other row opens the matching editor.
			if (mAdapter.isDeleteItem(bookmarkItem)) {
				mAdapter.DeleteCancel(); // ヒットチェックは上のコールで実行済み。
			}
			else {
				Intent intent;
				int result;
				if (bookmarkItem.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
					intent = new Intent(this, BookmarkFolderEditActivity.class);
					intent.putExtra("FolderEditForNew", false);
					intent.putExtra("FolderEditInitialItem", bookmarkItem);
					intent.putExtra("IntentGlobalBookmarkKey", globalBookmarkKey);
					result = RESULT_FOR_EDITBOOKMARKFOLDER;
				}
				else {
					intent = new Intent(this, BookmarkEditActivity.class);
					intent.putExtra("EditForNew", false);
					intent.putExtra("EditInitialItem", bookmarkItem);
					intent.putExtra("IntentGlobalBookmarkKey", globalBookmarkKey);
					result = RESULT_FOR_EDITBOOKMARK;
				}
				startActivityForResult(intent, result);

				// A delete pending on another row is cancelled once the editor has been launched.
				if (mAdapter.isDeleteMode()) {
					mAdapter.DeleteCancel();
				}
			}
		}
	}
	/**
	 * Used when a network alert or a progress dialog cancel ends the screen: the result is still
	 * RESULT_OK, and the failure is shown by the condition flag being false.
	 */
	private void onErrorFinish() {
		Intent intent = new Intent();
		intent.putExtra(RESULT_KEY_CODITION, false);
		intent.putExtra(RESULT_KEY_RELOGIN, mReloginFlag);
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * Only reachable when the caller asked for tabs. In normal mode, a bookmark opens the
	 * open-here or open-in-new-tab sheet, and a folder is entered as on a tap. In edit mode, a
	 * confirmation dialog appears only when the application reports isGalaho.
	 */
	final void onLongClickItem(final int position) {
		if (!mEditMode) {
			if (position >= 0) {
				if (position >= mCurrentChildren.size()) {
					return;
				}
				mSelectedItem = mCurrentChildren.get(position);

				switch (mSelectedItem.type) {
				case MCNBOOKMARKITEMTYPE_BOOKMARK:
					showLongTapActionSheet();
					break;
				case MCNBOOKMARKITEMTYPE_FOLDER:
					folderAnimationToFolder(mSelectedItem);
					break;
				}
			}
		}
		else {
			if (mApplication.isGalaho() && position >= 0 && position < mCurrentChildren.size()) {
				String title;
				String message;
				if (mCurrentChildren.get(position).type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
					title = getString(StringRes2.BookmarkEdit_delFolder_title);
					message = getString(StringRes2.BookmarkEdit_delFolder_message);
				}
				else {
					title = getString(StringRes2.BookmarkEdit_del_title);
					message = getString(StringRes2.BookmarkEdit_del_message);
				}
				String yes = getString(StringRes2.YesNo_YesBtnLabel);
				String no = getString(StringRes2.YesNo_NoBtnLabel);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(title);
				builder.setMessage(message);
				// On yes, the adapter is put into delete mode for that row and asked to delete it,
				// by the position captured at long-press time.
				builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dlg, int which) {
						mAdapter.changeDeleteMode(position);
						mAdapter.deleteItem(position);
					}
				});
				builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dlg, int which)
					{ }
				});
				builder.create().show();
			}
		}
	}
	/**
	 * 並べ替えのキャンセル
	 */
	final void onSortCancel() {
	}
	/**
	 * Each drag step counts as user interaction, so a long drag registers as activity.
	 */
	final void onSortMoving() {
		onUserInteraction();
	}
	/**
	 * 並べ替えの開始
	 */
	final void onSortStart(int position) {
	}

	/**
	 * Called when a drag ends on a row; startSort decides whether a move request is needed.
	 */
	final void onSortTo(int from, int to) {
		startSort(from, to);
	}
	/**
	 * フォルダ作成API応答
	 */
	private void postAddBookmarkFolder(int requestId, BookmarkListResponse response) {
		// The post* handlers share one pattern: adopt the server's list, publish it to the shared
		// store, then rebuild the current folder, which re-derives its rows from the new list.
		mBookmark = response.getBookmarkList();
		BookmarkManager.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
		updateCurrentFolder();
		dismissNetDialog();
	}
	/**
	 * ブックマーク削除API応答
	 */
	private void postDeleteBookmark(int requestId, BookmarkListResponse response) {
		mBookmark = response.getBookmarkList();
		BookmarkManager.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
		updateCurrentFolder();
		dismissNetDialog();
	}
	/**
	 * ブックマーク一覧取得API応答
	 */
	private void postGetBookmark(int requestId, BookmarkListResponse response) {
		mBookmark = response.getBookmarkList();
		BookmarkManager.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
		updateCurrentFolder();
	}
	/**
	 * ブックマーク移動API応答
	 */
	private void postMoveBookmarkItem(int requestId, BookmarkListResponse response) {
		mBookmark = response.getBookmarkList();
		BookmarkManager.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
		updateCurrentFolder();
	}
	/**
	 * ブックマーク更新API応答
	 */
	private void postUpdateBookmark(int requestId, BookmarkListResponse response) {
		mBookmark = response.getBookmarkList();
		BookmarkManager.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
		updateCurrentFolder();
		dismissNetDialog();
	}
	/**
	 * フォルダ編集API応答
	 */
	private void postUpdateBookmarkFolder(int requestId, BookmarkListResponse response) {
		mBookmark = response.getBookmarkList();
		BookmarkManager.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
		updateCurrentFolder();
		dismissNetDialog();
	}
	/**
	 * Builds three slots with the middle one always empty. In normal mode, slot 0 holds Edit only
	 * inside an editable folder, never at root. In edit mode, slot 0 holds Add when canAddFolder
	 * allows it, and slot 2 always holds Done.
	 */
	private void setToolbarItem() {
		ToolbarItem[] items = new ToolbarItem[3];
		items[1] = null;

		if (!mEditMode) {
			items[0] = null;
			items[2] = null;

			boolean isRootFolder = mCurrentFolder != null ? false : true;
		
			if (!isRootFolder && mCurrentFolder.getEditable()) {
				items[0] = new ToolbarItem("Edit", getResources().getDrawable(DrawableRes2.toolbar_ic_cardedit));
				items[0].setActionListener(new ToolbarActionListener() {
					public void onActionFired()
					{ startEditMode(); }
				});
				items[2] = null;
			}
		}
		else {
			if (canAddFolder()) {
				items[0] = new ToolbarItem("Add", getResources().getDrawable(DrawableRes2.toolbar_ic_new));
				items[0].setActionListener(new ToolbarActionListener() {
					public void onActionFired()
					{ onAddFolder(); }
				});
			}
			else {
				items[0] = null;
			}
			
			items[2] = new ToolbarItem("Done", getResources().getDrawable(DrawableRes2.toolbar_ic_done));
			items[2].setActionListener(new ToolbarActionListener() {
				public void onActionFired()
				{ endEditMode(); }
			});
		}

		addToolbarItems(items);
		updateToolbar();
	}
	/**
	 * Both entries read mSelectedItem when tapped, so they act on the item that was long-pressed
	 * last; the sheet's logout button is turned off.
	 */
	private void showLongTapActionSheet() {
		ActionSheetDialog dlg = createActionSheet();

		List<ActionItem> items = new ArrayList<ActionItem>();

		ActionItem item = new ActionItem(getString(StringRes2.BookmarkSheetItem_OpenSelf));
		item.setActinListener(new ActionListener() {
			public void onActionFired() {
				fireBookmark(mSelectedItem, false);
			}
		});
		items.add(item);
		item = new ActionItem(getString(StringRes2.BookmarkSheetItem_OpenNew));
		item.setActinListener(new ActionListener() {
			public void onActionFired() {
				fireBookmark(mSelectedItem, true);
			}
		});
		items.add(item);

		dlg.setActionSheetItems(items);
		dlg.setLogoutButtonEnable(false);

		showActionSheet(dlg);
	}
	/**
	 * フォルダ作成処理開始
	 */
	private void startAddBookmarkFolder(BookmarkItem bookmarkItem) {
		// Sends the folder exactly as the editor returned it; the server response replaces the
		// whole list in postAddBookmarkFolder.
		BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
		request.bookmarkItem = bookmarkItem;
		request.providerNo = getProviderNo();

		showNetDialog(getResources().getString(StringRes2.NetDialog_UpdateBookmark));

		startNetAccess(WBROWSER_ADDBOOKMARKFOLDER, request);
	}
	/**
	 * Invoked through the adapter's delete listener; an out-of-range position sends no request and
	 * shows no dialog.
	 */
	final void startDeleteBookmark(int position) {
		if (position < 0) {
			return;
		}
		if (mCurrentChildren.size() <= position) {
			return;
		}
		BookmarkItem bookmarkItem = mCurrentChildren.get(position);

		BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
		request.bookmarkItem = bookmarkItem;
		request.providerNo = getProviderNo();

		showNetDialog(getResources().getString(StringRes2.NetDialog_UpdateBookmark));

		startNetAccess(WBROWSER_DELETEBOOKMARK, request);
	}
	/**
	 * The back button is hidden while editing, but the hardware back key still reaches goPrevious,
	 * which ends edit mode instead of navigating.
	 */
	final void startEditMode() {
		mEditMode = true;
		setToolbarItem();
		mAdapter.setEditMode(mEditMode);
		mListView.setEditMode(mEditMode);
		mBackBtn.setVisibility(View.INVISIBLE);
	}
	/**
	 * ブックマーク一覧取得API処理を開始する。
	 */
	private void startGetBookmark() {
		// Sends no item, so the server returns the full list; this is used after a successful
		// re-login.
		BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
		request.providerNo = getProviderNo();

		showNetDialog(getResources().getString(StringRes2.NetDialog_GetBookmark));

		startNetAccess(WBROWSER_GETBOOKMARKLIST, request);
	}
	/**
	 * Any index outside the current rows, or a drop on the same row, sends nothing. A drop on row
	 * 0 is sent as toFirst. Otherwise toIdKey names the item that will sit directly before the
	 * moved item. With rows A B C D, moving D from 3 to 1 anchors on row 0 (A), giving A D B C.
	 * Moving A from 0 to 2 anchors on row 2 (C), giving B C A D.
	 */
	private void startSort(int from, int to) {

		if (from < 0) {
			return;
		}
		if (from >= mCurrentChildren.size()) {
			return;
		}
		if (to < 0) {
			return;
		}
		if (to >= mCurrentChildren.size()) {
			return;
		}
		if (from == to) {
			return;
		}

		BookmarkItem moveItem = mCurrentChildren.get(from);

		BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
		request.bookmarkItem = moveItem;

		if (to == 0) {
			request.toFirst = true;
		}
		else {
			request.toFirst = false;
			if (from > to) {
				request.toIdKey = mCurrentChildren.get(to - 1).idKey;
			}
			else {
				request.toIdKey = mCurrentChildren.get(to).idKey;
			}
		}
		request.providerNo = getProviderNo();

		// Unlike the other edits, a move shows no progress dialog.
		startNetAccess(WBROWSER_MOVEBOOKMARKITEM, request);
	}
	/**
	 * ブックマーク更新処理を開始する。
	 */
	private void startUpdateBookmark(BookmarkItem bookmarkItem) {
		BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
		request.bookmarkItem = bookmarkItem;
		request.providerNo = getProviderNo();

		showNetDialog(getResources().getString(StringRes2.NetDialog_UpdateBookmark));

		startNetAccess(WBROWSER_UPDATEBOOKMARK, request);
	}
	/**
	 * フォルダ更新処理を開始する。
	 */
	private void startUpdateBookmarkFolder(BookmarkItem bookmarkFolder) {
		BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
		request.bookmarkItem = bookmarkFolder;
		request.providerNo = getProviderNo();

		showNetDialog(getResources().getString(StringRes2.NetDialog_UpdateBookmark));

		startNetAccess(WBROWSER_UPDATEBOOKMARKFOLDER, request);
	}
	/**
	 * "カレントブックマークコレクションを更新する"。
	 */
	private void updateCurrentFolder() {
		// The application-wide flags are recomputed from the new list before the view is rebuilt.
		mApplication.setBookmarkEnable(BookmarkUtil.hasBookmarks(mBookmark));
		mApplication.setBookmarkEditable(BookmarkUtil.hasPersonalBookmark(mBookmark));

		updateCurrentFolder(mCurrentFolder);
	}
	/**
	 * "カレントブックマークコレクションを更新する"。
	 */
	private void updateCurrentFolder(BookmarkItem folder) {
		if (null != folder) {
			int folderId = folder.idKey;
		}
		_setCurrentFolderById(folder);
	}
	/**
	 * "親ブックマークコレクションにおいて、現在のカレントブックマークを更新する。"
	 */
	private void updateCurrentFolderToParent(BookmarkItem currentFolder) {
		BookmarkItem target = currentFolder;
		if (currentFolder != null) {
			target = BookmarkUtil.getParentItem(mBookmark, currentFolder);
		}
		_setCurrentFolderById(target);
	}
	/**
	 * "カレントブックマークコレクションの状態をアダプタにも反映する。"
	 */
	private void updateCurrentList() {
		// The adapter is handed the new row list before it is told the data changed.
		mAdapter.setBookmarkList(mCurrentChildren);
		mAdapter.notifyDataSetChanged();
	}
	private boolean useTab() {
		Boolean used = (Boolean) getIntent().getSerializableExtra(USE_TAB_KEY);
		if (used != null) {
			return used.booleanValue();
		}
		return false;
	}
	/**
	 * Every start* method builds a BookmarkMoveRequest, which is why the casts hold; ids not
	 * listed here go to the base class.
	 */
	@Override
	protected ApiResponse doNetAccess(int requestId, ApiRequest request)
			throws NetAccessException {
		switch (requestId) {
		case WBROWSER_GETBOOKMARKLIST:
			return doGetBookmark(requestId, (BookmarkMoveRequest) request);
		case WBROWSER_DELETEBOOKMARK:
			return doDeleteBookmark(requestId, (BookmarkMoveRequest) request);
		case WBROWSER_UPDATEBOOKMARK:
			return doUpdateBookmark(requestId, (BookmarkMoveRequest) request);
		case WBROWSER_ADDBOOKMARKFOLDER:
			return doAddBookmarkFolder(requestId, (BookmarkMoveRequest) request);
		case WBROWSER_UPDATEBOOKMARKFOLDER:
			return doUpdateBookmarkFolder(requestId, (BookmarkMoveRequest) request);
		case WBROWSER_MOVEBOOKMARKITEM:
			return doMoveBookmnarkItem(requestId, (BookmarkMoveRequest) request);
		}
		return super.doNetAccess(requestId, request);
	}
	@Override
	protected void internal_onCreate()
	{
		// Views and the list must be ready before the final updateCurrentFolder(null), because
		// building a folder reads the title, back button, adapter and mBookmark.
		setContentView(getContentViewId());

		mListView = (BookmarkListView) findViewById(IdRes.BookmarkList_ListView);
		mListView.setSortItemListener(new BookmarkSortListener() {
			@Override
			public void Bookmark_SortCancel() {
				BookmarkListActivity.this.onSortCancel();
			}
			@Override
			public void Bookmark_SortMoving() {
				BookmarkListActivity.this.onSortMoving();
			}
			@Override
			public void Bookmark_SortStart(int position) {
				BookmarkListActivity.this.onSortStart(position);
			}
			@Override
			public void Bookmark_SortTo(int from, int to) {
				BookmarkListActivity.this.onSortTo(from, to);
			}
		});

		// アダプターの生成
		mCurrentChildren = new ArrayList<BookmarkItem>();
		mAdapter = new BookmarkAdapter(this, mCurrentChildren, getScaleLevel());
		mAdapter.setDeleteListener(new BookmarkDeleteListener() {
			@Override
			public void onDeleteItem(int position) {
				startDeleteBookmark(position);
			}
		});
		mListView.setAdapter(mAdapter);

		// クリックイベントを割り当て
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BookmarkListActivity.this.onClickItem(position);
			}
		});

		// 長押しイベントを割り当て
		if (useTab()) {
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					BookmarkListActivity.this.onLongClickItem(position);
					return true;
				}
			});
		}

		// The footer adds a row past the bookmark rows, which is why click and long-press handlers
		// check positions against the row count.
		mListView.addFooterView(new PaddingView(this));

		// The right navigation button stays hidden; Done is offered on the toolbar instead.
		mDoneBtn = (Button) findViewById(IdRes.TitledNavigation_RightBtn);
		mDoneBtn.setVisibility(View.INVISIBLE);

		mBackBtn = (Button) findViewById(IdRes.TitledNavigation_LeftBtn);
		mBackBtn.setText(StringRes2.Navigation_BackBtnLabel);
		mBackBtn.setCompoundDrawablesWithIntrinsicBounds(DrawableRes2.bookmark_navi_prev, 0, 0, 0);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				goPrevious();
			}
		});

		mTitleLabel = (TextView) findViewById(IdRes.TitledNavigation_TitleLabel);

		// The list comes from the shared store rather than the server; a fresh fetch happens only
		// after a re-login.
		globalBookmarkKey = (String) getIntent().getSerializableExtra("IntentGlobalBookmarkKey");
		mBookmark = BookmarkManager.getGlobalBookmarkList(mApplication, globalBookmarkKey);
		
		mAnimationView_Top = (ImageView) findViewById(IdRes.BMAnimationIView_Top);
		mAnimationView_Top.setVisibility(View.INVISIBLE);

		mAnimationView_Bottom = (ImageView) findViewById(IdRes.BMAnimationIView_Bottom);
		
		mAnimationView_Bottom.setVisibility(View.VISIBLE);
		
		mMainView = (View) findViewById(IdRes.Bookmark_MainView);

		updateCurrentFolder(null);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored here. A re-login result reloads the whole list
		// and sets the flag that every later result intent reports.
		if (resultCode == RESULT_OK) {
			// 再ログイン成功
			if (requestCode == 1333) {
				startGetBookmark();
				mReloginFlag = true;
			}
			// エディットEnd
			else {
				switch (requestCode) {
				case RESULT_FOR_ADDBOOKMARKFOLDER: {
					BookmarkItem folder = (BookmarkItem) data.getSerializableExtra("Result-BookmarkFolder");
					startAddBookmarkFolder(folder);
					break;
				}
				case RESULT_FOR_EDITBOOKMARK: {
					BookmarkItem bookmarkItem = (BookmarkItem) data.getSerializableExtra("Result-Bookmark");
					startUpdateBookmark(bookmarkItem);
					break;
				}
				case RESULT_FOR_EDITBOOKMARKFOLDER: {
					BookmarkItem bookmarkFolder = (BookmarkItem) data.getSerializableExtra("Result-BookmarkFolder");
					startUpdateBookmarkFolder(bookmarkFolder);
					break;
				}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected boolean onBackActionFired() {
		// Routes the back action to the same folder, edit-mode or close logic as the back button.
		goPrevious();
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These fields are reset before internal_onCreate, whose first toolbar build reads
		// mEditMode.
		mReloginFlag = false;
		mEditMode = false;
		functionAnimationEnable = true;

		internal_onCreate();
	}
	@Override
	protected void onDestroy() {
		// Recycles any snapshot still held when the screen goes away mid-animation.
		bitmapRelease();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to goPrevious and never passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goPrevious();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void postCanceledDialog() {
		super.postCanceledDialog();
		// A cancelled progress dialog ends the screen with the error result.
		onErrorFinish();
	}
	/**
	 * ネットアクセス(バックグラウンド処理)完了後、フォアグラウンドにて結果を処理する。<br>
	 * クエリにかかわらず、ネットワークエラーが発生している場合や、
	 * 既にキャンセル処理が行われている場合は対処しなくてよい。<br>
	 */
	@Override
	protected boolean postNetAccess(int requestId, ApiResponse response) {
		// When the base class rejects the response, nothing is updated, and the error path closes
		// the screen through postNetAlertDialog or postCanceledDialog.
		if(!super.postNetAccess(requestId, response)) {
			return false;
		}
		// The progress dialog is dismissed here for every request id before dispatch, including
		// reads and moves whose handlers do not dismiss it.
		dismissNetDialog();
		switch (requestId) {
		case WBROWSER_GETBOOKMARKLIST:
			postGetBookmark(requestId, (BookmarkListResponse) response);
			break;
		case WBROWSER_DELETEBOOKMARK:
			postDeleteBookmark(requestId, (BookmarkListResponse) response);
			break;
		case WBROWSER_UPDATEBOOKMARK:
			postUpdateBookmark(requestId, (BookmarkListResponse) response);
			break;
		case WBROWSER_ADDBOOKMARKFOLDER:
			postAddBookmarkFolder(requestId, (BookmarkListResponse) response);
			break;
		case WBROWSER_UPDATEBOOKMARKFOLDER:
			postUpdateBookmarkFolder(requestId, (BookmarkListResponse) response);
			break;
		case WBROWSER_MOVEBOOKMARKITEM:
			postMoveBookmarkItem(requestId, (BookmarkListResponse) response);
			break;
		}
		return true;
	}
	@Override
	public void postNetAlertDialog() {
		super.postNetAlertDialog();
		// After the base class has shown its network alert, the screen closes with the error
		// result.
		onErrorFinish();
	}
}
