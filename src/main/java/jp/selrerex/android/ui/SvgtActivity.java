/*
 * Shows a paged SVG-T attachment full screen, with one SvgtView per cached page placed in a
 * LinearLayout. The first page's data comes from a global object read in onCreate. Later pages are
 * fetched on demand: a fling, arrow key or pager choice calls setPage, which slides the views with
 * translatePage and, for an uncached page, calls doViewAttach; doNetAccess routes that request to
 * viewAttach, and the result is loaded in postNetAccess. mPageDic and mPageStack together form a
 * small least-recently-used cache keyed by the page number as a decimal string, and onCreate sizes
 * it from the Java heap limit. mCurrentPageNo and mPageMax are shared by the views, the toolbar
 * and the PagerDialog, which onResume recreates when there is more than one page.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.syvilor.element.RenderLock;
import jp.selrerex.android.R;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.ui.compat.MotionEventWrapper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.SystemMemoryUtil;
import jp.selrerex.android.ui.view.PageChangeListener;
import jp.selrerex.android.ui.view.PagerDialog;
import jp.selrerex.android.ui.view.SvgtRenderer;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.data.filemanager.FileDetailRequest;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * SvgTビューアーActivityを扱います。
 * 
 */
public class SvgtActivity extends TimerBaseActivity {

	/**
	 * Returned by isSvgtDebug; while false, every pageStack and flick trace guarded by that check
	 * is skipped.
	 */
	private static final boolean SVGTACTIVITY_DEBUG = false;

	/**
	 * Slide directions for translatePageView: OUT codes move a view from x 0 to off screen, IN
	 * codes move it from off screen to x 0, and LEFT puts the off-screen side at negative x.
	 */
	private static final int PAGETRANS_LEFT_OUT = 0;
	private static final int PAGETRANS_RIGHT_OUT = 1;
	private static final int PAGETRANS_LEFT_IN = 2;
	private static final int PAGETRANS_RIGHT_IN = 3;

	/**
	 * Intent extra keys read in onCreate: MAIL_ITEM_KEY and ACTION_KEY carry Serializable extras,
	 * and FILE_NO_KEY carries an int that defaults to -1 when absent.
	 */
	public static final String MAIL_ITEM_KEY = "MailItem";
	public static final String ACTION_KEY = "Action";
	public static final String FILE_NO_KEY = "fileNo";
	public static final String DATA_KEY = "SvgtData";
	/**
	 * doViewAttach passes this status to startNetAccess, and doNetAccess and postNetAccess match
	 * it to route the attachment fetch and its result.
	 */
	public static final int STATUS_VIEW_ATTACH = 200;

	protected static final int RESULT_FOR_COLLAPSE = 20;
	protected static final int RESULT_FOR_EXPAND = 10;

	/** キャッシュ上限サイズ */
	private int mPageCashMax = 1;
	/** ページNoと画面のDictionary */
	private Map<String, View> mPageDic = new HashMap<String, View>();
	/** キャッシュしているページNoのArray */
	private List<String> mPageStack = new ArrayList<String>();

	/**
	 * Each new SvgtView is added here. A recycled view stays a child of this layout, so
	 * createSvgtView does not add it a second time.
	 */
	LinearLayout mLayout = null;

	/** pageMax */
	private int mPageMax = 1;
	/** pagerが開いてるか */
	boolean mPagerShowed = false;
	/** pageNo */
	int mCurrentPageNo;
	/** 指定したPageにいくPageNo */
	private int mTargetPageNo = 1;
	/** Display インスタンス */
	private Display mDisplay = null;
	/**
	 * SvgtView.UpdateDisplaySize writes this together with mDispHeight each time a page view is
	 * created or resized.
	 */
	int mDispWidth;
	/** 画面の高さ */
	private int mDispHeight;
	/** メール項目 */
	private MailItem mMailItem;
	/** アクション */
	private FolderInfo mAction;
	/** ファイル番号 */
	private int mFileNo;
	/** PagerDialogのインスタンス */
	PagerDialog mPager;
	/** SVG レスポンス データー */
	private AttachView mData;

	/** 通信タイムアウトを表すフラグ */
	private boolean mIsTimeOut = false;

	/**
	 * Walks the view tree depth first. It destroys each SvgtView's renderer and clears every
	 * view's background drawable, so onDestroy can tear down every cached page in one call,
	 * including pages not on screen. The argument must not be null.
	 */
	public static final void cleanupView(final View view) {
		if (view instanceof SvgtView) {
			((SvgtView) view).setBackgroundDrawable(null);
			((SvgtView) view).destroy();
		}
		// Runs for every view, so SvgtView instances get this call a second time after the branch
		// above.
		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int max = vg.getChildCount();
			for (int i = 0; i < max; i++) {
				cleanupView(vg.getChildAt(i));
			}
		}
	}

	/**
	 * PagerDialogを作成します。
	 */
	private void createPager() {
		// Logs the page count only when the base class reports debug mode.
		if (isDebugMode()) {
			Log.d(this.getClass().getSimpleName(), "createPager mPageMax="
					+ getMaxPage());
		}

		// A single-page document gets no pager and mPager keeps its earlier value, so every caller
		// checks it for null.
		if (getMaxPage() > 1) {
			mPager = new PagerDialog(this, R.style.Selrerex_SvgtPager,
					mApplication.isGalaho());
			mPager.setOwnerActivity(this);
			mPager.setPageMax(getMaxPage());
			// Picking a page in the dialog hides it and jumps through setPage with isViewer true.
			// That skips the flick locks, but the first-page and last-page checks and the pinch
			// check still apply.
			mPager.setOnPageChangeListener(new PageChangeListener() {
				@Override
				public void onChanged(int pageno) {
					mPager.hide();
					mPagerShowed = false;
					((SvgtView) getActivePageView()).setPage(pageno, true);
				}
			});
		}
	}

	/**
	 * SvgtViewを新規作成、またはキャッシュ上限に達している場合は最も古いSvgtViewを再利用して返します。
	 * 
	 * @return SvgtView
	 */
	private SvgtView createSvgtView() {
		if (isSvgtDebug()) {
			Log.v("pageStack",
					"--- createSvgtView() -----------------------");
			Log.i("pageStack", "  prevFunc   : "
					+ Thread.currentThread().getStackTrace()[3].getMethodName());
		}

		// Below the cache limit a new view is added to the layout. It is not yet in mPageDic or
		// mPageStack, so every caller follows with addPageStack.
		if (mPageDic.size() < mPageCashMax) {
			final SvgtView svgView = new SvgtView(this);
			svgView.setRecycleFlag(false);
			svgView.setFocusable(true);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			mLayout.addView(svgView, lp);

			return svgView;

		} else {
			// At the limit the view of the least recently used page is taken over and blanked. Its
			// old page key stays cached until the following addPageStack evicts it. Example: limit
			// 2 and stack [1, 2]; moving to page 3 reuses page 1's view, and addPageStack turns
			// the stack into [2, 3].
			final SvgtView svgView = (SvgtView) getLastStackPageView();
			svgView.setRecycleFlag(true);
			svgView.drawBlankDocument();

			return svgView;
		}
	}

	/**
	 * 通信処理でSVGのデータを取得するための処理です。
	 */
	final void doViewAttach(final int targetPageNo) {
		// Stored so postNetAccess knows which page the response is for, because mCurrentPageNo
		// changes only after the data arrives.
		mTargetPageNo = targetPageNo;
		int providerNo = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		FolderType menuId = mAction.getMenuId();
		MailType mailType = mMailItem.getMailType();
		String messageId = mMailItem.getMessageId();
		// Combines the folder and mail identity from the intent extras with the file number and
		// target page. The result comes back through doNetAccess and postNetAccess under
		// STATUS_VIEW_ATTACH.
		MailRequest request = new MailRequest(getSessionId(), providerNo,
				folderId, menuId, mailType, messageId, mFileNo,
				mTargetPageNo);
		// The network dialog opened here is closed at the end of postNetAccess.
		showNetDialog(getString(R.string.NetDialog_ViewAttach));
		startNetAccess(STATUS_VIEW_ATTACH, request);
	}

	/**
	 * 現在のページのViewを返します。
	 *
	 * @return 該当ページが存在しない場合にはnull
	 */
	final View getActivePageView() {
		if (isSvgtDebug()) {
			Log.v("pageStack",
					"--- getActivePageView() ----------------------");
			Log.i("pageStack", "  prevFunc   : "
					+ Thread.currentThread().getStackTrace()[3].getMethodName());
			Log.i("pageStack", "  curPage    : " + getCurrentPage());
			Log.d("pageStack", "  mPageStack : " + mPageStack);
			Log.d(
					"pageStack",
					"  mPageDic   : "
							+ mPageDic.toString()
									.replace("jp.selrerex.android.ui.SvgtActivity$", "")
									.replace(", ", ",\n             :  "));
		}

		// Null when the current page number has no entry in the cache.
		return getPageView(getCurrentPage());
	}

	/**
	 * 現在のページ番号を返します。
	 *
	 * @return ページ番号
	 */
	final int getCurrentPage() {
		return mCurrentPageNo;
	}

	final int getDisplayHeight() {
		// The default Display is looked up once and kept in mDisplay. Height goes through
		// AndroidDeviceHelper.getDisplaySize, while getDisplayWidth below reads Display.getWidth
		// directly.
		if (mDisplay == null) {
			final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			mDisplay = wm.getDefaultDisplay();
		}
		return AndroidDeviceHelper.getDisplaySize(mDisplay).getHeight();
	}

	final int getDisplayWidth() {
		if (mDisplay == null) {
			final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			mDisplay = wm.getDefaultDisplay();
		}
		return mDisplay.getWidth();
	}

	/**
	 * キャッシュの中で最も古いページのViewを返します。
	 *
	 * @return View
	 */
	private View getLastStackPageView() {
		// Index 0 is the least recently used page, because addPageStack appends new pages and
		// moves hits to the end. createSvgtView calls this only when the cache is full, and the
		// limit is at least 1, so the list is not empty here.
		String pageStr = mPageStack.get(0);
		// Keys are written by addPageStack as decimal strings of ints, so they parse back to the
		// same page number.
		int page = Integer.parseInt(pageStr);

		if (isSvgtDebug()) {
			Log.v("pageStack",
					"--- getLastStackPageView() ----------------------");
			Log.i("pageStack", "  prevFunc   : "
					+ Thread.currentThread().getStackTrace()[3].getMethodName());
			Log.i("pageStack", "  page       : " + page);
			Log.i("pageStack", "  pageStr    : " + pageStr);
			Log.d("pageStack", "  mPageStack : " + mPageStack);
			Log.d(
					"pageStack",
					"  mPageDic   : "
							+ mPageDic.toString()
									.replace("jp.selrerex.android.ui.SvgtActivity$", "")
									.replace(", ", ",\n             :  "));
		}

		return getPageView(page);
	}

	/**
	 * ページ合計数を返します。
	 *
	 * @return 1～
	 */
	final int getMaxPage() {
		return mPageMax;
	}

	/**
	 * 指定されたページ番号に対するViewを返します。
	 *
	 * @param page
	 * @return 該当ページが存在しない場合にはnull
	 */
	private View getPageView(final int page) {
		// Every lookup uses this decimal-string form, because mPageDic and mPageStack are keyed by
		// it.
		String pageStr = "" + page;

		if (isSvgtDebug()) {
			Log.v("pageStack", "--- getPageView() ----------------------");
			Log.i("pageStack", "  prevFunc   : "
					+ Thread.currentThread().getStackTrace()[3].getMethodName());
			Log.i("pageStack", "  page       : " + page);
			Log.i("pageStack", "  pageStr    : " + pageStr);
			Log.d("pageStack", "  mPageStack : " + mPageStack);
			Log.d(
					"pageStack",
					"  mPageDic   : "
							+ mPageDic.toString()
									.replace("jp.selrerex.android.ui.SvgtActivity$", "")
									.replace(", ", ",\n             :  "));

			if (!(0 < page)) {
				Log.e("pageStack", "page < 0");
			}
			if (!(isExistPageStack(pageStr))) {
				Log.e("pageStack", "noExistPageStack.");
			}
		}

		// A page number below 1, or a page missing from mPageStack, gives null even if mPageDic
		// still holds that key.
		if ((0 < page) && isExistPageStack(pageStr)) {
			return mPageDic.get(pageStr);

		} else {
			return null;
		}
	}

	/**
	 * 変換処理であるか判定します。
	 *
	 * @param response
	 * @return 該当する場合はtrue
	 */
	private boolean isConvert(AttachView response) {
		// A non-null response with a page count of 0 or less counts as a conversion. A null
		// response never does.
		boolean isConvert = false;
		if (response == null) {
			return false;

		} else {
			if (response.getPageMax() <= 0) {
				isConvert = true;
			}
		}

		return isConvert;
	}

	/**
	 * 指定されたページ番号がキャッシュに存在するかどうか判定します。
	 *
	 * @param pageStr
	 * @return true/false
	 */
	final boolean isExistPageStack(final String pageStr) {
		boolean ret = false;

		// A linear scan with string equality, over at most mPageCashMax entries.
		for (String s : mPageStack) {
			if (s.equals(pageStr)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Svgtデバッグ中の判定
	 */
	final boolean isSvgtDebug() {
		return SVGTACTIVITY_DEBUG;
	}

	/**
	 * 現在表示しているページ番号を指定します。
	 */
	final void setCurrentPage(final int pageNo) {
		// Also moves the pager's indicator when a pager exists, so the two stay in step.
		this.mCurrentPageNo = pageNo;
		if (mPager != null) {
			mPager.setCurrentPage(this.mCurrentPageNo);
		}
	}

	/**
	 * ページ数を設定します。0以下が指定された場合は現在のページ数に1を加えます。
	 * 
	 * @param pageMax
	 */
	private void setMaxPage(int pageMax) {
		// Example: with mPageMax 3, a pageMax of 0 gives 4 and a pageMax of 2 gives 2. Any
		// positive value replaces the count, even a smaller one.
		mPageMax = (pageMax <= 0) ? mPageMax + 1 : pageMax;
		if (mPager != null) {
			mPager.setPageMax(mPageMax);
		}
	}

	private void setToolbarItem() {
		// Clears the toolbar and builds it again. The slider entry exists only for multi-page
		// documents and is passed as null otherwise. Expand and collapse zoom the active page by
		// 1.5 and 0.75.
		resetToolbarItems();

		ToolbarItem viewer;
		ToolbarItem expand;
		ToolbarItem collapse;

		// スライダー
		if (mPageMax > 1) {
			viewer = new ToolbarItem("Slider", getResources().getDrawable(
					R.drawable.toolbar_viewer));
			viewer.setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					// mPagerShowed records whether the dialog is visible, so the same button
					// toggles it. On a device where isGalaho is true, the toolbar is also disabled
					// when the pager opens.
					if (mPagerShowed) {
						mPager.hide();
						mPagerShowed = false;
					} else {
						mPager.setCurrentPage(mCurrentPageNo);
						mPager.show();
						mPagerShowed = true;
						if (mApplication.isGalaho()) {
							disableToolbar();
						}
					}
				}
			});

		} else {
			viewer = null;
		}

		// 拡大
		expand = new ToolbarItem("Expand", getResources().getDrawable(
				R.drawable.toolbar_expand));
		expand.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				((SvgtView) getActivePageView()).Action(SvgtView.ACTION_ZOOM, 1.5f, 0);
			}
		});

		// 縮小
		collapse = new ToolbarItem("Collapse", getResources().getDrawable(
				R.drawable.toolbar_collapse));
		collapse.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				((SvgtView) getActivePageView()).Action(SvgtView.ACTION_ZOOM, 0.75f, 0);
			}
		});

		// Order in the array sets the order of the toolbar entries; the first slot may be null.
		addToolbarItems(new ToolbarItem[] { viewer, expand, collapse });
	}

	/**
	 * 指定したページ番号にページ送りを行います。
	 *
	 * @param targetPage
	 */
	final void translatePage(final int targetPage) {
		int transIn;
		View viewTargetPage, viewCurPage;

		// Moving forward slides the current page out to the left and the target in from the right.
		// Any other target, including the current page itself, takes the backward branch with the
		// directions mirrored.
		if (getCurrentPage() < targetPage) {
			// 先のページへ進む場合
			viewCurPage = getActivePageView();
			translatePageView(viewCurPage, PAGETRANS_LEFT_OUT);

			// A cached target view is reused as it is. Otherwise createSvgtView supplies a new or
			// recycled blank view, which is filled once the fetch completes.
			if (isExistPageStack(String.valueOf(targetPage))) {
				viewTargetPage = getPageView(targetPage);
			} else {
				viewTargetPage = createSvgtView();
			}
			transIn = PAGETRANS_RIGHT_IN;

		} else {
			// 前のページへ戻る場合
			viewCurPage = getActivePageView();
			translatePageView(viewCurPage, PAGETRANS_RIGHT_OUT);

			if (isExistPageStack(String.valueOf(targetPage))) {
				viewTargetPage = getPageView(targetPage);
			} else {
				viewTargetPage = createSvgtView();
			}

			transIn = PAGETRANS_LEFT_IN;
		}
		// Registering the target marks it most recently used. If it was not cached and the cache
		// is full, this evicts the oldest page, which is the page whose view createSvgtView just
		// recycled. mCurrentPageNo is not changed here.
		addPageStack(targetPage, viewTargetPage);
		translatePageView(viewTargetPage, transIn);
	}

	/**
	 * 次のページに遷移します。
	 */
	private void translatePageNext() {
		// Steps one page relative to mCurrentPageNo, with no bounds check of its own.
		translatePage(getCurrentPage() + 1);
	}

	/**
	 * 前のページに遷移します。
	 */
	private void translatePagePrev() {
		translatePage(getCurrentPage() - 1);
	}

	/**
	 * アニメーションを開始します。
	 *
	 * @param view
	 * @param trans
	 */
	private void translatePageView(final View view, final int trans) {
		TranslateAnimation translateAnimation;

		// A null view, such as an active page with no cached view, simply gets no animation.
		if (view == null) {
			if (isSvgtDebug()) {
				Log.e("test", "translatePageView() >> viewがnull");
			}
			return;
		}

		// 横向き縦向きの切替に対応，画面の幅，高さを大きい方を移動範囲にする
		int width = getDisplayWidth();
		int height = getDisplayHeight();
		// Taking the larger side makes the slide clear the screen in either orientation. Example:
		// 480 by 800 gives range 800, so LEFT_OUT moves from x 0 to -800.
		int range = (width > height) ? width : height;

		float fromX, toX;

		switch (trans) {
			case PAGETRANS_LEFT_IN:
				fromX = -range;
				toX = 0.0f;
				break;
			case PAGETRANS_LEFT_OUT:
				fromX = 0.0f;
				toX = -range;
				break;
			case PAGETRANS_RIGHT_IN:
				fromX = range;
				toX = 0.0f;
				break;
			case PAGETRANS_RIGHT_OUT:
				fromX = 0.0f;
				toX = range;
				break;
			default:
				fromX = 0.0f;
				toX = 0.0f;
				break;
		}

		// Only x changes. SvgtAnimationListener receives the view and direction and handles the
		// end of the 300 ms slide.
		translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		translateAnimation.setDuration(300);
		translateAnimation.setAnimationListener(new SvgtAnimationListener(this, view, trans));

		view.startAnimation(translateAnimation);
	}

	/**
	 * viewAttach処理を行います。 アクションごとの処理を行うメソッドをこのメソッドに従属させます。
	 *
	 * @param request
	 *            リクエスト
	 * @return response
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	private AttachView viewAttach(MailRequest request)
			throws HttpException, ConnectionException, ServerException {
		// The folder's URL string selects the service that performs the fetch. A URL matching none
		// of the branches returns null.
		String url = mAction.getUrl();
		if (url.equals("Pop.do")) {
			return getDataAccessInstance(PopMailActions.class)
					.viewAttach(request);
		} else if (url.equals("Exchange.do")) {
			return getDataAccessInstance(ExchangeApi.class)
					.viewAttach(request);
		} else if (url.equals("Imap.do")) {
			return getDataAccessInstance(ImapApi.class)
					.viewAttach(request);
		} else if (url.equals("Notes.do")) {
			return getDataAccessInstance(NotesApi.class)
					.viewAttach(request);
		} else if (url.equals("WebBrowser.do")) {
			return getDataAccessInstance(WebBrowserApi.class)
					.viewAttach(request);
		} else if (url.equals("Svgt.do")) {
			return getDataAccessInstance(MailActionConfig.class)
					.viewAttach(request);
		} else if (url.equals("FileManager.do")) {
			// File numbers of 10000 and above use the attachment call. Smaller ones are fetched as
			// file details, built from the session, provider, message ID and page of the same
			// request.
			if (mFileNo >= 10000) {
				return getDataAccessInstance(FileManagerService.class)
						.viewAttach(request);
			} else {
				FileDetailRequest request2 = new FileDetailRequest(
						request.getSessionId(), request.getProviderNo(),
						request.getMessageId(), request.getPageNo());

				return getDataAccessInstance(FileManagerService.class)
						.getFile(request2);
			}
		}
		return null;
	}

    /**
     * 指定されたページ番号と画面をスタックに追加します。
     *
     * @param page
     * @param view
     */
    public void addPageStack(final int page, final View view) {
        String pageStr = "" + page;

        if (isSvgtDebug()) {
            Log.v("pageStack", "--- addPageStack() ----------------------");
            Log.i("pageStack", "  prevFunc   : " + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  page       : " + page);
            Log.i("pageStack", "  view       : " + view);
            Log.d("pageStack", "  < before >");
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
        }

        // 既存の履歴があったら．一番最後にもっていく．その後に返す．
        if (isExistPageStack(pageStr)) {
            for (String s : mPageStack) {
                if (s.equals(pageStr)) {
                    mPageStack.remove(s);
                    mPageStack.add(s);

                    if (isSvgtDebug()) {
                        Log.e("pageStack", "  update     : " + s);
                        Log.w("pageStack", "  < after >");
                        Log.w("pageStack", "  mPageStack : " + mPageStack);
                        Log.w("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
                    }

                    // Returning right after the remove and add keeps the for-each loop from going
                    // on over the changed list.
                    return;
                }
            }
        }

        // 最古の履歴を削除
        if (mPageDic.size() >= mPageCashMax) {
            String oldPage = mPageStack.get(0);
            if (isSvgtDebug()) {
                Log.e("pageStack", "  old        : " + oldPage);
            }
            mPageDic.remove(oldPage);
            mPageStack.remove(oldPage);
        }

        // 新しい履歴を追加　新しい履歴は最後に持っていく
        mPageDic.put(pageStr, view);
        mPageStack.add(pageStr);

        if (isSvgtDebug()) {
            Log.w("pageStack", "  < after >");
            Log.w("pageStack", "  mPageStack : " + mPageStack);
            Log.w("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
        }
    }

    @Override
    protected void checkResponseCode(ApiResponse response)
            throws ResponseException2 {
        // Codes 202 and 203 set mIsTimeOut before the base class checks the response, so the next
        // onResume finishes the activity.
        if (response != null) {
            switch (response.getCode()) {
                case 202:
                case 203:
                    mIsTimeOut = true;
                    break;
            }
        }

        super.checkResponseCode(response);
    }

    @Override
    protected ApiResponse doNetAccess(int stat, ApiRequest request)
            throws NetAccessException {
    	ApiResponse response;
        // Only STATUS_VIEW_ATTACH is handled here; other statuses go to the base class. The cast
        // holds because doViewAttach builds a MailRequest for this status.
        switch (stat) {
        case STATUS_VIEW_ATTACH:
            response = viewAttach((MailRequest) request);
            break;
        default:
            response = super.doNetAccess(stat, request);
            break;
        }
        return response;
    }

    @Override
    protected boolean onBackActionFired() {
		// Closes any open pager before the base class handles the back action.
		if (mPager != null) {
			mPager.dismiss();
		}
        return super.onBackActionFired();
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final int width = getDisplayWidth();
		final int height = getDisplayHeight();
		// Only the active page view gets the new size. setFullScreen then refits it, redraws it
		// and resets its flick locks.
		final SvgtView activeView = (SvgtView) getActivePageView();
		if (activeView != null) {
			activeView.setScreenSize(width, height);
			activeView.setFullScreen();
		}
		
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 画面描画
		setContentView(R.layout.svgt);
		mLayout = (LinearLayout) findViewById(R.id.svgtviewer_layout);
		// SVGビューのキャッシュ上限を決定
		long javaHeap = SystemMemoryUtil.getJavaHeapMax();
		// The cache size follows the heap limit: over 30 MB holds three page views, over 20 MB
		// two, otherwise one. Example: a 24 MB heap keeps two.
		if (javaHeap > 30 * 1024 * 1024) {
			mPageCashMax = 3;
		} else if (javaHeap > 20 * 1024 * 1024) {
			mPageCashMax = 2;
		} else {
			mPageCashMax = 1;
		}

		// 表示データと引数の取得
		Intent intent = getIntent();
		// The first page's response is read from a global object, and that slot is set to null
		// right after so it is not read again.
		mData = (AttachView) getGlobalObject("SvgtResponse");
		mMailItem = (MailItem) intent.getSerializableExtra(MAIL_ITEM_KEY);
		mFileNo = intent.getIntExtra(FILE_NO_KEY, -1);
		mAction = (FolderInfo) intent.getSerializableExtra(ACTION_KEY);
		// Starts on page 1, the page the initial response is stored under below.
		mCurrentPageNo = 1;
		setGlobalObject("SvgtResponse", null);

		// setMaxPage
		if (isDebugMode()) {
			Log.d(this.getClass().getSimpleName(), "maxPage = "
					+ mData.getPageMax());
		}
		// A page count of 0 or less makes mPageMax 2 here, because setMaxPage adds one to the
		// starting value of 1.
		setMaxPage(mData.getPageMax());

		byte[] svgtData = mData.getData();
		if ((svgtData != null) && (svgtData.length > 0)) {
			InputStream in = new ByteArrayInputStream(svgtData);
			try {
				// The view is registered as page 1 before loading starts, so the cache already
				// holds it if loading runs out of memory.
				SvgtView svgView = createSvgtView();
				addPageStack(1, svgView);
				svgView.SetSvgtData(in);

			} catch (OutOfMemoryError err) {
				// メモリ不足の為エラー
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						String title = getString(R.string.MemoryErrorTitle);
						String message = getString(R.string.OutOfMemory);
						showAlert(title, message);
					}
				});
			}
		}

		// ツールバー
		setToolbarItem();

		// Page Slider
		createPager();
		if (mPager != null) {
			mPager.setCurrentPage(1);
		}

		// データを取得できなかった場合
		if ((svgtData == null) || (svgtData.length == 0)) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					String title = getString(R.string.Svgt_DataErrorTitle);
					String message = getString(R.string.Svgt_NoContent);
					showAlert(title, message);
				}
			});
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		Log.d("test", "SvgtActivity onDestroy");
		// Clears every SvgtView under the layout before the references are dropped. mPageDic
		// becomes null afterwards, so no page lookup may follow.
		cleanupView(findViewById(R.id.svgtviewer_layout));
		mLayout = null;
		mData = null;
		mPager = null;
		mPageDic.clear();
		mPageDic = null;
		super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the pager first. Every key still goes on to the base class.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mPager != null) {
					mPager.dismiss();
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPause() {
		// The dialog is closed on pause; onResume builds a new one.
		super.onPause();
		if (mPager != null) {
			mPager.dismiss();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// A timeout flagged in checkResponseCode closes the viewer. Otherwise the pager is
		// rebuilt, marked hidden, and set to the current page.
		if(mIsTimeOut){
			finish();
		}else{
			// 再作成
			createPager();
			mPagerShowed = false;
			if (mPager != null) {
				mPager.setCurrentPage(mCurrentPageNo);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onUserInteraction() {
		// Any key or touch that reaches the activity hides the pager and clears mPagerShowed.
		if (mPager != null) {
			mPagerShowed = false;
			mPager.hide();
		}
		super.onUserInteraction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean postNetAccess(int stat, ApiResponse response) {
		super.postNetAccess(stat, response);

		switch (stat) {
		case STATUS_VIEW_ATTACH:
			// A page count of exactly 1 leaves mPageMax as it is. A positive count replaces it. A
			// conversion response adds one only when the fetched page is the last known page, so
			// setPage will allow one more step forward. Example: with mPageMax 4, fetching page 4
			// with count 0 makes it 5.
			mData = (AttachView) response;
			if (mData.getPageMax() != 1) {
				if (!isConvert(mData)) {
					setMaxPage(mData.getPageMax());
				} else {
					if (mTargetPageNo == getMaxPage()) {
						setMaxPage(mPageMax + 1);
					}
				}
			}
			byte[] svgtData = mData.getData();
			if ((svgtData != null) && (svgtData.length != 0)) {
				InputStream in = new ByteArrayInputStream(svgtData);
				try {
					// The current page changes only now that data has arrived. The view
					// translatePage registered for the target is looked up next, and a new one is
					// created only if it is missing.
					setCurrentPage(mTargetPageNo);
					SvgtView svgView = (SvgtView) getActivePageView();
					Log.e("pageStack", "svgtView : " + svgView);
					if (svgView == null) {
						svgView = createSvgtView();
						addPageStack(getCurrentPage(), svgView);
					}
					// Replaces whatever the view showed, including the blank page drawn when it
					// was recycled.
					svgView.SetSvgtData(in);

				} catch (OutOfMemoryError err) {
					// メモリ不足の為エラー
					String title = getString(R.string.MemoryErrorTitle);
					String message = getString(R.string.OutOfMemory);
					showAlert(title, message);
				}
			} else {
				String title = getString(R.string.Svgt_DataErrorTitle);
				String message = getString(R.string.Svgt_NoContent);
				showAlert(title, message);
			}
			break;
		}

		// The network dialog is closed for every status, after any alert above has been shown.
		dismissNetDialog();

		return true;
	}

	/**
	 * SVG表示に使用するView。
	 */
	public class SvgtView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {

		/** 表示倍率変更 */
		public static final int ACTION_ZOOM = 1;
		/** 表示位置変更 */
		public static final int ACTION_MOVE = 2;
		/** 左フリック領域定義 */
		private static final double FLICK_LEFTDEGAREA1 = -Math.PI / 4;
		/** 左フリック領域定義 */
		private static final double FLICK_LEFTDEGAREA2 = -Math.PI * 3 / 4;
		/** 右フリック領域定義 */
		private static final double FLICK_RIGHTDEGAREA1 = Math.PI / 4;
		/** 右フリック領域定義 */
		private static final double FLICK_RIGHTDEGAREA2 = Math.PI * 3 / 4;
		/** 円周率 */
		private static final double PI = 3.14159265358979323846264338327950288419716939937510978164062834628482;
		/** ピンチ開始(2本の指) */
		private static final int PINCH_BEGIN = 1;
		/** ピンチ実行(2本の指) */
		private static final int PINCH_MOVE = 2;
		/** ピンチ無し(1本の指) */
		private static final int PINCH_NEUTRAL = 0;
		/** フリック左位置ロックフラグ */
		private boolean mPagingLockLeft = false;
		/** フリック右位置ロックフラグ */
		private boolean mPagingLockRight = false;
		/** フリック左ロックテンポラリ */
		private boolean mPagingLockLeftTemp = false;
		/** フリック右ロックテンポラリ */
		private boolean mPagingLockRightTemp = false;
		/** リサイクルフラグ */
		private boolean mIsRecycled = false;
		/** ビットマップ描画用Paint */
		private Paint bitmapPaint;
		/** 表示倍率 */
		float m_fZoom;
		/** 最大ズーム率 */
		float m_fZoomMax;
		/** 最小ズーム率 */
		float m_fZoomMin;
		/** ディスプレイ横 */
		private int m_ScreenW;
		/** ディスプレイ縦 */
		private int m_ScreenH;
		/** ドラッグ開始座標ｘ */
		private float m_TouchDownX;
		/** ドラッグ開始座標ｙ */
		private float m_TouchDownY;
		/** ドラッグリリース座標ｘ */
		private float m_TouchUpX;
		/** ドラッグリリース座標ｙ */
		private float m_TouchUpY;
		/** ドラック判定 */
		private boolean m_bDrag;
		/** ドラッグ移動座標ｘ */
		private float m_fOffsetX;
		/** ドラッグ移動座標ｙ */
		private float m_fOffsetY;
		/** 拡大縮小アニメーション中であるか */
		boolean m_bIsZoomAnimation;
		/** 拡大縮小アニメーション原本描画領域 */
		private Rect m_SrcRect;
		/** 拡大縮小アニメーション描画領域 */
		RectF m_DstRect;
		/** 拡大縮小アニメーション後の描画領域 */
		RectF m_DstRectNow;
		/** ピンチであるか */
		private boolean m_bIsPinch;
		/** ピンチ時の2本指の距離 */
		private float m_fPinchDistance;
		/** 現在2本指のタッチが伸びている距離 */
		private float m_fPinchDistanceNow;
		/** ピンチ中に離した指の座標ｘ */
		private float m_fTouchUpPosX1;
		/** ピンチ中に離した指の座標ｙ */
		private float m_fTouchUpPosY1;
		/** ピンチモード */
		private int m_nPinchFlag;
		/** クリアフラグ <br>
		 * trueの場合は空白のドキュメントを描画する */
		boolean m_bClearFlag;
		/** SvgtRenderer インスタンス */
		SvgtRenderer m_Viewer;
		/** タッチイベント処理 */
		private GestureDetector mGestureDetector;

		/**
		 * @param context
		 */
		public SvgtView(final Context context) {
			super(context);

			// The view listens to its own touches, so onTouch runs both the pinch and drag
			// handling and the fling detector.
			setOnTouchListener(this);

			// 初期化部
			bitmapPaint = new Paint();
			bitmapPaint.setFilterBitmap(true);

			// m_fZoom starts at 0 and is replaced by the renderer's scale rate in SetSvgtData.
			// Pinch zoom is clamped to the 0.2 to 3.0 range set here.
			m_fZoom = 0.0f;
			m_fZoomMax = 3.0f;
			m_fZoomMin = 0.2f;
			m_ScreenW = 0;
			m_ScreenH = 0;
			m_TouchDownX = 0.0f;
			m_TouchDownY = 0.0f;
			m_TouchUpX = 0.0f;
			m_TouchUpY = 0.0f;
			m_bDrag = false;
			m_fOffsetX = 0.0f;
			m_fOffsetY = 0.0f;
			m_bIsZoomAnimation = false;
			m_SrcRect = new Rect();
			m_DstRect = new RectF();
			m_DstRectNow = new RectF();
			m_bIsPinch = false;
			m_fPinchDistance = 1.0f;
			m_fPinchDistanceNow = 1.0f;
			m_fTouchUpPosX1 = 0.0f;
			m_fTouchUpPosY1 = 0.0f;
			m_nPinchFlag = PINCH_NEUTRAL;
			m_bClearFlag = false;

			// The screen size must be set before the renderer is built, because SvgtRenderer takes
			// it in its constructor.
			UpdateDisplaySize(SvgtActivity.this.getDisplayWidth(), 
					SvgtActivity.this.getDisplayHeight());

			m_Viewer = new SvgtRenderer(m_ScreenW, m_ScreenH);

			mGestureDetector = new GestureDetector(getContext().getApplicationContext(), this);

			// Paging starts unlocked in both directions.
			pageFlickEnable();
		}

		/**
		 * ピンチを開始します。
		 *
		 * @param x1
		 * @param y1
		 * @param x2
		 * @param y2
		 */
		private void BeginPinch(final float x1, final float y1, final float x2,
				final float y2) {
			// Records the finger distance at pinch start as the reference for MovePinch and
			// EndPinch. Because m_fPinchDistanceNow equals it, fScale is 1 and m_DstRectNow
			// becomes a copy of m_DstRect.
			float fWidth = x2 - x1;
			float fHeight = y2 - y1;
			m_fPinchDistance = (float) Math.abs(Math.sqrt(fWidth * fWidth + fHeight
					* fHeight));
			m_fPinchDistanceNow = m_fPinchDistance;

			float fScale = 1.0f * m_fPinchDistance / m_fPinchDistanceNow;

			float fStartX = 1.0f * (m_DstRect.width() - m_DstRect.width() * fScale)
					* 0.5f;
			float fStartY = 1.0f * (m_DstRect.height() - m_DstRect.height() * fScale)
					* 0.5f;

			m_DstRectNow.left = m_DstRect.left - fStartX;
			m_DstRectNow.top = m_DstRect.top - fStartY;
			m_DstRectNow.right = m_DstRect.right + fStartX;
			m_DstRectNow.bottom = m_DstRect.bottom + fStartY;

			m_nPinchFlag = PINCH_BEGIN;
			m_bIsPinch = true;
		}

		/**
		 * ピンチを終了します。
		 *
		 * @param x1
		 * @param y1
		 * @param x2
		 * @param y2
		 */
		private void EndPinch(float x1, float y1, float x2, float y2) {
			// Ignored until a pinch has begun.
			if (m_nPinchFlag == PINCH_NEUTRAL) {
				return;
			}

			float fWidth = x2 - x1;
			float fHeight = y2 - y1;
			m_fPinchDistanceNow = (float) Math.abs(Math.sqrt(fWidth * fWidth + fHeight * fHeight));
			// The final zoom is the current zoom times the final distance over the reference
			// distance, then clamped. Example: zoom 1.0, reference 200 px and final 300 px give
			// 1.5. After shrink steps the reference has already been lowered, so only the change
			// since the last redraw is applied.
			float fScale = 1.0f * m_fPinchDistanceNow / m_fPinchDistance;

			m_fZoom *= fScale;
			m_fZoom = Math.max(m_fZoomMin, Math.min(m_fZoomMax, m_fZoom));
			m_Viewer.SetZoom(m_fZoom);

			m_Viewer.DrawSvgImage();

			m_Viewer.UpdateBuffer();
			invalidate();

			m_bIsPinch = false;
		}

		/**
		 * ピンチ中の表示倍率を更新します。 <br>
		 * 縮小の場合は即座に再描画し，拡大の場合は描画領域のみを拡大します．
		 *
		 * @param x1
		 * @param y1
		 * @param x2
		 * @param y2
		 */
		private void MovePinch(float x1, float y1, float x2, float y2) {
			if (m_nPinchFlag == PINCH_NEUTRAL) {
				return;
			}

			float fWidth = x2 - x1;
			float fHeight = y2 - y1;
			m_fPinchDistanceNow = (float) Math.abs(Math.sqrt(fWidth * fWidth + fHeight
					* fHeight));

			// A shrink is applied to the renderer at once, and the reference moves to the new
			// distance, so further shrink steps compound. Example: zoom 1.0, reference 200 and now
			// 150 give zoom 0.75 and reference 150. All flick locks are set too.
			if (m_fPinchDistance > m_fPinchDistanceNow) {
				float fScale = 1.0f * m_fPinchDistanceNow / m_fPinchDistance;
				m_fPinchDistance = m_fPinchDistanceNow;

				m_fZoom *= fScale;
				m_fZoom = Math.max(m_fZoomMin, Math.min(m_fZoomMax, m_fZoom));
				m_Viewer.SetZoom(m_fZoom);

				m_Viewer.DrawSvgImage();

				m_Viewer.UpdateBuffer();
				invalidate();

				mPagingLockLeft = true;
				mPagingLockLeftTemp = true;
				mPagingLockRight = true;
				mPagingLockRightTemp = true;

			} else {
				// Growing only stretches the bitmap already drawn. The ratio is clamped so that
				// zoom times ratio stays within the limits, then m_DstRect is scaled about its
				// centre into m_DstRectNow. Example: zoom 2.0 and ratio 2.0 give 4.0, clamped to
				// 3.0, so the rectangle grows by 1.5. The renderer is updated only in EndPinch.
				float fScale = 1.0f * m_fPinchDistanceNow / m_fPinchDistance;
				fScale *= m_fZoom;
				fScale = Math.max(m_fZoomMin, Math.min(m_fZoomMax, fScale));
				fScale /= m_fZoom;

				float centerX = m_DstRect.centerX();
				float centerY = m_DstRect.centerY();
				m_DstRectNow.left = (m_DstRect.left - centerX) * fScale + centerX;
				m_DstRectNow.top = (m_DstRect.top - centerY) * fScale + centerY;
				m_DstRectNow.right = (m_DstRect.right - centerX) * fScale + centerX;
				m_DstRectNow.bottom = (m_DstRect.bottom - centerY) * fScale
						+ centerY;

				m_nPinchFlag = PINCH_MOVE;
				invalidate();
			}
		}

		/**
		 * ディスプレイサイズを更新します。
		 *
		 * @param w
		 * @param h
		 */
		private void UpdateDisplaySize(final int w, final int h) {
			if(SvgtActivity.this.isSvgtDebug()){
				Log.v("pageStack",
						"--- UpdateDisplaySize() ---------------------------");
				Log.i("pageStack", "  w : " + w);
				Log.i("pageStack", "  h : " + h);
			}

			// Also writes the activity's display fields, and resets both rectangles to the full
			// screen, which drops any pinch scaling in m_DstRect.
			m_ScreenW = SvgtActivity.this.mDispWidth = w;
			m_ScreenH = SvgtActivity.this.mDispHeight = h;
			m_SrcRect = new Rect(0, 0, m_ScreenW, m_ScreenH);
			m_DstRect = new RectF(m_SrcRect);
		}

		/**
		 * 空白のドキュメントを描画します。
		 */
		final void drawBlankDocument() {
			// m_bClearFlag makes onDraw paint a blank page into the bitmap until SetSvgtData
			// clears the flag.
			m_bClearFlag = true;

			m_Viewer.DrawBlankDocument();

			invalidate();
		}

		/**
		 * 画面外に出ないように移動量を調整します。
		 */
		private void limitArea() {
			// Clamps the drag offsets. maxX is the view x plus the margin. minX is minus the
			// content width less the screen width, less the view x, plus the margin. Example:
			// content 1000, screen 400, view x 100 and margin 20 give maxX 120 and minX -520. When
			// the content fits on screen the offset is 0.
			float nViewWidth = m_Viewer.GetViewCtrl().GetScreenWidth();
			float nViewHeight = m_Viewer.GetViewCtrl().GetScreenHeight();

			float nX = (float) m_Viewer.GetViewCtrl().getViewX();
			float nY = (float) m_Viewer.GetViewCtrl().getViewY();
			float nBmpWidth = (float) m_Viewer.GetViewCtrl().GetSvgContentsWidth();
			float nBmpHeight = (float) m_Viewer.GetViewCtrl()
					.GetSvgContentsHeight();
			float marginX = m_Viewer.GetViewCtrl().getMarginX();
			float marginY = m_Viewer.GetViewCtrl().getMarginY();
			float maxX = nX + marginX;
			float maxY = nY + marginY;
			float minX = (nBmpWidth - nViewWidth - nX + marginX) * -1;
			float minY = (nBmpHeight - nViewHeight - nY + marginY) * -1;

			m_fOffsetX = (nViewWidth < nBmpWidth) ? Math.min(maxX, Math.max(m_fOffsetX, minX)) : 0;
			m_fOffsetY = (nViewHeight < nBmpHeight) ? Math.min(maxY, Math.max(m_fOffsetY, minY)) : 0;
		}

		private void onKeyRightLeft(final int increment, final int page) {
			/* フリックロック処理 */
			float nStartX = MovePosX(0);
			float nEndX = MovePosX(increment);
			float nY = MovePosY(0);

			if (nStartX == nEndX) {
				// 画面端にぶつかった場合はフリック処理
				pageFlickEnable();
				setPage(page);
			} else {
				Action(2, nEndX, nY);
			}
		}

		private void onKeyUpDown(final int increment) {
			// Vertical keys only scroll. The x position is clamped again but its value does not
			// change.
			Action(2, MovePosX(0), MovePosY(increment));
		}

		private void pageFlickDisable() {
			// Sets every lock and temporary lock flag, so setPage refuses flings in both
			// directions until pageFlickEnable or a touch release clears them.
			mPagingLockLeft = true;
			mPagingLockLeftTemp = true;
			mPagingLockRight = true;
			mPagingLockRightTemp = true;
		}

		private void pageFlickEnable() {
			mPagingLockLeft = false;
			mPagingLockLeftTemp = false;
			mPagingLockRight = false;
			mPagingLockRightTemp = false;
		}

		private void setPage(final int page) {
			setPage(page, false);
		}

		/**
		 * 表示ページを変更します。isViewerがtrueの場合は<b>フリックの制限を無視します。</b>
		 *
		 * @param page
		 * @param isViewer
		 */
		final void setPage(final int page, final boolean isViewer) {
			// No page change while a pinch is in progress.
			if (m_bIsPinch) {
				return;
			}

			// ページが前向きかどうか
			boolean isForward = SvgtActivity.this.getCurrentPage() < page;

			// 同じページをキャッシュしていないかどうか
			boolean isNewPage = !SvgtActivity.this.isExistPageStack(String.valueOf(page));

			if (isForward) {

				// 先のページへすすむ場合はロック状態をチェック
				if (!isViewer && mPagingLockRight) {
					return;
				}

				// 最終ページの場合は何もしない
				if (SvgtActivity.this.getCurrentPage() >= SvgtActivity.this.getMaxPage()) {
					return;
				}
				// The slide starts before any fetch, so a blank recycled view moves in while the
				// data loads.
				SvgtActivity.this.translatePage(page);

				// For an uncached page, postNetAccess sets the current page later, so
				// mCurrentPageNo still names the old page while the request runs.
				if (isNewPage) {
					// 現在ページはデータ取得後に更新する
					SvgtActivity.this.doViewAttach(page);
					return;
				}
			} else {

				// 前のページへ戻る場合はロック状態をチェック
				if (!isViewer && mPagingLockLeft) {
					return;
				}

				// 1ページ目の場合は何もしない
				if (SvgtActivity.this.getCurrentPage() <= 1) {
					return;
				}
				SvgtActivity.this.translatePage(page);

				if (isNewPage) {
					// 現在ページはデータ取得後に更新する
					SvgtActivity.this.doViewAttach(page);
					return;
				}
			}
			// A cached page becomes current at once.
			SvgtActivity.this.setCurrentPage(page);
		}

		/**
		 * 拡大・縮小・移動を行うメソッドです。
		 *
		 * @param actionType
		 *            行うアクションの種類
		 * @param x
		 *            x軸の移動量(アクションタイプがACTION_ZOOMの場合はshrinkScale)
		 * @param y
		 *            y軸の移動量
		 */
		public synchronized void Action(final int actionType, final float x, final float y) {
			// For ACTION_ZOOM only x is used, as the scale factor. For ACTION_MOVE, x and y are
			// absolute positions truncated to int, and the renderer redraws and refreshes its
			// buffer before the view is invalidated.
			float shrinkScale = x;

			switch (actionType) {
				case ACTION_ZOOM:
					Zoom(shrinkScale);
					break;
				case ACTION_MOVE:
					m_Viewer.SetPos((int) x, (int) y);
					m_Viewer.DrawSvgImage();
					m_Viewer.UpdateBuffer();
					invalidate();
					break;
				default:
					break;
			}
		}

		/**
		 * 絶対座標と共に移動後のx軸座標を返します。
		 *
		 * @param nMoveX
		 * @return
		 */
		public float MovePosX(final float nMoveX) {
			int nViewWidth = m_Viewer.GetViewCtrl().GetScreenWidth();
			int nSvgWidth = m_Viewer.GetViewCtrl().GetSvgContentsWidth();
			int nViewX = m_Viewer.GetViewCtrl().getViewX();
			int marginX = (int) m_Viewer.GetViewCtrl().getMarginX();

			// When the content is wider than the screen, the result is the view x plus the move,
			// clamped between minus the margin and the content width less the screen width plus
			// the margin. Otherwise the content is centred with a negative offset. Example:
			// content 1000, screen 400, margin 20, view x 590 and move 50 give 620. Example:
			// screen 400 and content 300 give -50.
			if (nViewWidth < nSvgWidth) {
				int nMaxX = 0 - marginX;
				int nMinX = nSvgWidth - nViewWidth + marginX;
				return Math.min(nMinX, Math.max(nMaxX, (nViewX + (int) nMoveX)));
			} else {
				return (float) (nViewWidth - nSvgWidth) * -0.5f;
			}
		}

		/**
		 * 絶対座標と共に移動後のy軸座標を返します。
		 *
		 * @param nMoveY
		 * @return
		 */
		public float MovePosY(final float nMoveY) {
			int nViewHeight = m_Viewer.GetViewCtrl().GetScreenHeight();
			int nSvgHeight = m_Viewer.GetViewCtrl().GetSvgContentsHeight();
			int nViewY = m_Viewer.GetViewCtrl().getViewY();
			int marginY = (int) m_Viewer.GetViewCtrl().getMarginY();

			// The same clamping as MovePosX, using heights and the y margin.
			if (nViewHeight < nSvgHeight) {
				int nMaxY = 0 - marginY;
				int nMinY = nSvgHeight - nViewHeight + marginY;
				return Math.min(nMinY, Math.max(nMaxY, (nViewY + (int) nMoveY)));
			} else {
				return (float) (nViewHeight - nSvgHeight) * -0.5f;
			}
		}

		public void SetSvgtData(InputStream is) {
			// The renderer parses the stream first, because the content size checks below read its
			// result.
			m_Viewer.SetSvgtData(is);

			int nSvgWidth = m_Viewer.GetViewCtrl().GetSvgContentsWidth();
			int nSvgHeight = m_Viewer.GetViewCtrl().GetSvgContentsHeight();

			if (nSvgWidth > nSvgHeight) { // 横長のSvgでは右フリックをロック
				mPagingLockRight = true;
				mPagingLockRightTemp = true;
			}

			// Zoom is taken from the renderer, then the view moves to the clamped start position,
			// which centres content smaller than the screen.
			m_fZoom = m_Viewer.GetScaleRate();
			Action(ACTION_MOVE, MovePosX(0.0f), MovePosY(0.0f));

			m_Viewer.DrawSvgImage();

			m_Viewer.UpdateBuffer();

			// Clearing the flag lets onDraw show the loaded bitmap again instead of a blank page.
			m_bClearFlag = false;

			invalidate();
		}

		/**
		 * 表示を拡大・縮小します。
		 *
		 * @param shrinkScale
		 */
		public synchronized void Zoom(final float shrinkScale) {
			// ZoomAnimationHandler runs the 700 ms animation with this view, and the renderer
			// redraws on a new thread started right after.
			final long nDuration = 700;

			// アニメーション開始
			ZoomAnimationHandler mHandlerZoomAnimation = new ZoomAnimationHandler(
					this);
			mHandlerZoomAnimation.StartZoomAnimation(shrinkScale,
					nDuration);

			// 拡大・縮小後の描画メソッド
			new Thread(new Runnable() {
				@Override
				public void run() {
					m_Viewer.DrawSvgImage();
				}
			}).start();

			return;
		}

		/**
		 * 描画処理を破棄します。
		 */
		public void destroy() {
			// After this m_Viewer is null, so onDraw draws nothing, and other members that use
			// m_Viewer must not run.
			if (m_Viewer != null) {
				m_Viewer.destroy();
			}
			m_Viewer = null;
		}

		/**
		 * @return mIsRecycled を返す。
		 */
		public boolean isRecycled() {
			return mIsRecycled;
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent
		 * )
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			// The return value is passed back by onTouchForPagingGesture, but onTouch ignores it.
			Log.d("onDown", "onDown");
			return false;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.view.View#onDraw(android.graphics.Canvas)
		 */
		@Override
		public void onDraw(Canvas canvas) {
			// Nothing is drawn after destroy, or while the renderer has no usable bitmap.
			if (m_Viewer == null) {
				return;
			}

			if (SvgtActivity.this.isSvgtDebug()) {
				Log.i("pageStack", "onDraw() >> start");
			}

			if (m_Viewer.GetBitmap() == null) {
				return;
			}
			if (m_Viewer.GetBitmap().isRecycled()) {
				return;
			}

			if (!m_bClearFlag) {
				// During a zoom animation the bitmap is stretched from m_SrcRect into
				// m_DstRectNow, with an offset copy drawn first while dragging. A pinch stretches
				// the bitmap the same way.
				if (m_bIsZoomAnimation) {
					if (m_bDrag) {
						// ---ドラッグ処理---
						RectF rectF = new RectF(m_DstRectNow);
						rectF.offset(m_fOffsetX, m_fOffsetY);
						canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect, rectF,
								bitmapPaint);
					}

					// 拡大縮小アニメーション中の描画
					canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect, m_DstRectNow,
							bitmapPaint);
					return;
				} else if (m_bIsPinch) {
					canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect, m_DstRectNow,
							bitmapPaint);
					return;
				}
				// A drag draws the bitmap shifted by the drag offsets.
				if (m_bDrag) {
					// ---ドラッグ処理---
					canvas.drawBitmap(m_Viewer.GetBitmap(), m_fOffsetX,
							m_fOffsetY, null);
					return;
				}

			} else {
				if (SvgtActivity.this.isSvgtDebug()) {
					Log.e("pageStack", "drawBlankDocument() >> onDraw()");
				}

				// The blank page is a white rectangle inset by one sixteenth of the screen on each
				// side. It is painted into the renderer's bitmap after that bitmap is cleared to
				// transparent. Example: 480 by 800 gives 30,50 to 450,750.
				int screenWidth = SvgtActivity.this.getDisplayWidth();
				int screenHeight = SvgtActivity.this.getDisplayHeight();
				// 画面の幅・高さの1/16を余白とする
				int x = screenWidth / 16;
				int y = screenHeight / 16;

				Rect rect = new Rect();
				Canvas bmpCanvas = new Canvas();
				bmpCanvas.setBitmap(m_Viewer.GetBitmap());

				int l = x;
				int t = y;
				int r = screenWidth - l * 2 + l;
				int b = screenHeight - t * 2 + t;
				rect.set(l, t, r, b);
				Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				backPaint.setColor(Color.WHITE);
				backPaint.setStyle(Paint.Style.FILL);

				bmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				bmpCanvas.drawRect(rect, backPaint);
			}

			// The normal case and the blank case both end here, drawing the bitmap unscaled at the
			// origin.
			canvas.drawBitmap(m_Viewer.GetBitmap(), 0, 0, null);
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent
		 * , android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float velocityX, float velocityY) {

			// atan2 takes velocityX first, so the angle is measured from the downward y axis. A
			// leftward fling gives an angle between -3π/4 and -π/4 and asks for the next page; a
			// rightward fling gives one between π/4 and 3π/4 and asks for the previous page.
			// Example: vx -1000 and vy 0 give -π/2, a left flick.
			double Rad = Math.atan2(velocityX, velocityY);
			double Distance = Math.sqrt(velocityX * velocityX + velocityY * velocityY);

			if(SvgtActivity.this.isSvgtDebug()){
				Log.v("test", "======== Flick() ========");
				Log.d("test", "deg : " + Rad);
				Log.d("test", "dis : " + Distance);
				Log.d("test", "vx  : " + velocityX);
				Log.d("test", "vy  : " + velocityY);
				Log.i("test", "LA1 : " + FLICK_LEFTDEGAREA1);
				Log.i("test", "LA2 : " + FLICK_LEFTDEGAREA2);
				Log.w("test", "RA1 : " + FLICK_RIGHTDEGAREA1);
				Log.w("test", "RA2 : " + FLICK_RIGHTDEGAREA2);
			}

			if ((Rad < FLICK_LEFTDEGAREA1) && (Rad > FLICK_LEFTDEGAREA2)) {
				Log.e("test", "左フリック判定");

				int nowPage = SvgtActivity.this.getCurrentPage();
				int targetPage = nowPage + 1;

				setPage(targetPage);

				return true;

			} else if ((Rad > FLICK_RIGHTDEGAREA1) && (Rad < FLICK_RIGHTDEGAREA2)) {
				Log.e("test", "右フリック判定");

				int nowPage = SvgtActivity.this.getCurrentPage();
				int targetPage = nowPage - 1;

				setPage(targetPage);

				return true;
			}

			// Steeper flings are consumed as well but change nothing.
			return true;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.view.View#onKeyDown(int, android.view.KeyEvent)
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean retVal = true;
			int increment;

			// Keys 1 and 3 zoom out and in and return at once; 2 and 4 are swallowed. Arrow keys
			// scroll, and left and right turn the page at an edge. Every key that does not return
			// early causes a redraw, but any key not listed is reported as unhandled.
			switch (keyCode) {
				case KeyEvent.KEYCODE_1:
					zoomOut();
					return true;
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_4:
					return true;
				case KeyEvent.KEYCODE_3:
					zoomIn();
					return true;
				case KeyEvent.KEYCODE_DPAD_UP:
					increment = -m_Viewer.getScrYIncrement();
					onKeyUpDown(increment);
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					increment = m_Viewer.getScrYIncrement();
					onKeyUpDown(increment);
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					increment = -m_Viewer.getScrXIncrement();
					onKeyRightLeft(increment, SvgtActivity.this.getCurrentPage() - 1);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					increment = m_Viewer.getScrXIncrement();
					onKeyRightLeft(increment, SvgtActivity.this.getCurrentPage() + 1);
					break;
				default:
					retVal = false;
					break;
			}
			m_Viewer.DrawSvgImage();
			m_Viewer.UpdateBuffer();
			invalidate();

			return retVal;
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see android.view.View#onKeyUp(int, android.view.KeyEvent)
		 */
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Only key 5 is consumed on release.
			switch (keyCode) {
				case KeyEvent.KEYCODE_5:
					return true;
				default:
					break;
			}
			return false;
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent
		 * )
		 */
		@Override
		public void onLongPress(MotionEvent arg0) {
			Log.d("onLongPress", "onLongPress");
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent
		 * , android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Dragging is handled in onTouchEvent_, not here.
			return false;
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent
		 * )
		 */
		@Override
		public void onShowPress(MotionEvent e) {
			Log.d("onShowPress", "onShowPress");

		}

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent
		 * )
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			Log.d("onSingleTapUp", "onSingleTapUp");
			return false;
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see android.view.View#onSizeChanged(int, int, int, int)
		 */
		@Override
		protected void onSizeChanged(int nW, int nH, int oldW, int oldH) {
			// Holds RenderLock.Lock while the screen size, the renderer's view control and the
			// renderer size are updated and the position is clamped again. The display size is
			// used, not the sizes passed in.
			synchronized (RenderLock.Lock) {
				UpdateDisplaySize(SvgtActivity.this.getDisplayWidth(), 
						SvgtActivity.this.getDisplayHeight());
				m_Viewer.GetViewCtrl().SetScreenSize(m_ScreenW, m_ScreenH);
				m_Viewer.SetScreenSize(m_ScreenW, m_ScreenH);
				Action(ACTION_MOVE, MovePosX(0.0f), MovePosY(0.0f));
			}
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
		 * android.view.MotionEvent)
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each event goes to the pinch and drag handler first and then to the fling detector,
			// whose fling callback may change the page.
			boolean ret = onTouchEvent_(event);
			onTouchForPagingGesture(v, event);

			// On a single-finger release the left and right locks are recalculated from the view
			// position, and both unlock when the screen is wider than getSvgW. Example: with
			// margin 21, marginX is 20, so left unlocks at x -20 or less and right unlocks once x
			// plus the screen width reaches the content width plus 20.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (MotionEventWrapper.getPointerCount(event) == 1) {
					float svgScalingW = m_Viewer.GetViewCtrl().GetScreenWidth();
					float svgScalingH = m_Viewer.GetViewCtrl().GetScreenHeight();
					float nX = (float) m_Viewer.GetViewCtrl().getViewX();
					float nY = (float) m_Viewer.GetViewCtrl().getViewY();
					float svgLeft = (float) m_Viewer.GetViewCtrl().getSvgW();
					float svgTop = (float) m_Viewer.GetViewCtrl().getSvgH();
					float svgW = (float) m_Viewer.GetViewCtrl().GetSvgContentsWidth();
					float svgH = (float) m_Viewer.GetViewCtrl().GetSvgContentsHeight();
					float marginX = m_Viewer.GetViewCtrl().getMarginX() - 1;

					float maxX = svgW + marginX;

					// 左に最大値に行ったか
					if (nX <= -marginX) {
						mPagingLockLeft = false;
					} else {
						mPagingLockLeft = true;
					}

					// 右に最大値に行ったか
					if (nX + svgScalingW >= maxX) {
						mPagingLockRight = false;
					} else {
						mPagingLockRight = true;
					}

					// 拡大より画像が小さい場合両方をアンロックさせる
					if (svgScalingW > svgLeft) {
						mPagingLockLeft = false;
						mPagingLockRight = false;
					}
				}
			}
			return ret;
		}

		/**
		 * ピンチ・ドラッグのタッチ処理を行います。
		 *
		 * @param event
		 * @return true
		 */
		public boolean onTouchEvent_(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			// This first switch handles pinches. A second finger down starts one, moves update it,
			// and only the final ACTION_UP ends it. While a pinch is in progress, each of these
			// events returns before the drag logic below.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
				case MotionEvent.ACTION_POINTER_3_DOWN:
					if (MotionEventWrapper.getPointerCount(event) == 2) {
						BeginPinch(MotionEventWrapper.getX(event, 0),
								MotionEventWrapper.getY(event, 0),
								MotionEventWrapper.getX(event, 1),
								MotionEventWrapper.getY(event, 1));
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_POINTER_2_UP:
				case MotionEvent.ACTION_POINTER_3_UP:
					if (m_bIsPinch) {
						// The lifted finger's position is kept, so the remaining finger can still
						// drive MovePinch and EndPinch against it. ACTION_POINTER_UP reads pointer
						// 0 and ACTION_POINTER_2_UP reads pointer 1.
						if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
							m_fTouchUpPosX1 = MotionEventWrapper.getX(event, 0);
							m_fTouchUpPosY1 = MotionEventWrapper.getY(event, 0);
						} else if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
							m_fTouchUpPosX1 = MotionEventWrapper.getX(event, 1);
							m_fTouchUpPosY1 = MotionEventWrapper.getY(event, 1);
						}

						if (event.getAction() == MotionEvent.ACTION_UP) {
							EndPinch(m_fTouchUpPosX1, m_fTouchUpPosY1, x, y);
						}
						return true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (m_bIsPinch) {
						if (MotionEventWrapper.getPointerCount(event) == 2) {
							MovePinch(MotionEventWrapper.getX(event, 0),
									MotionEventWrapper.getY(event, 0),
									MotionEventWrapper.getX(event, 1),
									MotionEventWrapper.getY(event, 1));
						} else {
							MovePinch(m_fTouchUpPosX1, m_fTouchUpPosY1, x, y);
						}
						return true;
					}
					break;
			}

			float mWidth = 0;
			float mHeight = 0;

			// Drag: each move turns the finger delta since the last event into a clamped absolute
			// position, so moving the finger left raises the view x.
			switch (event.getAction()) {
				// タッチ開始
				case MotionEvent.ACTION_DOWN:
					m_TouchDownX = x;
					m_TouchDownY = y;
					break;
				// タッチ移動
				case MotionEvent.ACTION_MOVE:
					// 画面外に出ないようにする
					mWidth = MovePosX(m_TouchDownX - x);
					mHeight = MovePosY(m_TouchDownY - y);
					// Resetting the down point after each move keeps the next delta incremental.
					m_TouchDownX = x;
					m_TouchDownY = y;
					Action(ACTION_MOVE, mWidth, mHeight);

					limitArea();
					invalidate();
					break;
				// タッチ終了
				case MotionEvent.ACTION_UP:
					// The down point was reset at each move, so only the motion since the last
					// move event is applied on release.
					m_bDrag = false;
					m_TouchUpX = x;
					m_TouchUpY = y;
					mWidth = MovePosX(m_TouchDownX - m_TouchUpX);
					mHeight = MovePosY(m_TouchDownY - m_TouchUpY);
					Action(ACTION_MOVE, mWidth, mHeight);
					break;
			}
			return true;
		}

		public boolean onTouchForPagingGesture(final View view, final MotionEvent event) {

			// Only single-finger events reach the gesture detector, so a two-finger pinch is never
			// handed to it as a fling.
			if (MotionEventWrapper.getPointerCount(event) == 1) {
				return mGestureDetector.onTouchEvent(event);
			}
			return false;
		}

		public void setFullScreen() {
			// Fits the content to the stored screen size, redraws and clears the flick locks. The
			// right lock is set again when getSvgW exceeds the screen width, and zoom is read
			// again from the renderer.
			m_Viewer.GetViewCtrl().fullScreen(m_ScreenW, m_ScreenH);
			m_Viewer.DrawSvgImage();
			m_Viewer.UpdateBuffer();

			pageFlickEnable();
			int nSvgWidth = m_Viewer.GetViewCtrl().getSvgW();
			int nViewWidth = m_Viewer.GetViewCtrl().GetScreenWidth();

			// 原本のWidthがディスプレイのWidthより大きいとき
			if (nSvgWidth > nViewWidth) {
				mPagingLockRight = true;
				mPagingLockRightTemp = true;
			}

			m_fZoom = m_Viewer.GetScaleRate();
			invalidate();
		}

		/**
		 * リサイクルフラグを設定します。
		 *
		 * @param isRecycled
		 *            リサイクルされるかどうか
		 */
		public void setRecycleFlag(final boolean isRecycled) {
			this.mIsRecycled = isRecycled;
		}

		public void setScreenSize(final int width, final int height) {
			// Only stores the size. It takes effect when setFullScreen uses it, as
			// onConfigurationChanged does.
			this.m_ScreenW = width;
			this.m_ScreenH = height;
		}

		public void zoomIn() {
			// Zooming in also locks flicks in both directions; zoomOut leaves the locks as they
			// are.
			Action(ACTION_ZOOM, 1.5f, 0);
			pageFlickDisable();
		}

		public void zoomOut() {
			Action(ACTION_ZOOM, 0.75f, 0);
		}
	}
}
