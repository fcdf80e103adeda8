/*
 * Shows one page of up to 30 notes for a record in a ListView whose header row pages back and
 * whose footer row pages forward. The first page arrives in the Intent. Paging sends a
 * SearchRequest under STATUS_GET_ANNOTATION_LIST, which doNetAccess routes to
 * CrmService.getAnnotationList, and postNetAccess swaps in the result only when it is non-empty.
 * Tapping a row or the Add toolbar item opens AnnotationEditActivity for a result, and the
 * SearchResult it returns replaces the list at page 1. mData, mCurrentPage and mTotalCount drive
 * setPrevNext, and they are kept in mApplication across recreation.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import jp.selrerex.android.data.file.PageState;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.AnnotationListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * 備考リスト画面。
 */
public class AnnotationListActivity
		extends TimerBaseActivity
{
	/** ログ用タグ */
	private static final String TAG	= "AnnotationListActivity";

	/** Intentの値のキー(備考リスト) */
	public static final String ANNOTATION_LIST_DATA
						= "EntityObjectsResponse";

	/** Intentの値のキー(システムID) */
	public static final String OJECT_ID_KEY
						= "ObjectId";
	/** Intentの値のキー(備考のエンティティID) */
	public static final String PARENT_ENTITY_ID_KEY
			= "parentEntityId";

	/** 編集画面呼び出し時のリクエストコード */
	public static final int RESULT_FOR_ANNOTATION_EDIT = 1310;

	/** 備考リスト取得処理ステータス */
	public static final int STATUS_GET_ANNOTATION_LIST
							= 131;

	/** ページングの種類 [前へを選択した場合] */
	public static final int MODE_PREV = 0;
	/** ページングの種類 [次へを選択した場合] */
	public static final int MODE_NEXT = 1;

	/** データのページ数 */
	int mCurrentPage = 1;
	/** 備考リストのデータ */
	SearchResult mData;

	/** システムID */
	String mObjectId;
	/** 親エンティティID */
	String mParentEntityId;

	/** リストアダプター */
	AnnotationListAdapter mAdapter;

	/** リスト本体 */
	private ListView mListView;

	/** 「前へ」部分のコンテナ */
	private ViewGroup mPrevContainer;
	/** 「次へ」部分のコンテナ */
	private ViewGroup mNextContainer;

	/** 総件数 */
	private int mTotalCount;

	/** データの対象となる行番号(0から始まる)  */
	int mTargetRow = -1;

	/** 取得対象のページ番号 */
	private int mTargetPage;



	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// 親クラスの処理を実行
		super.onCreate(savedInstanceState);
		// レイアウトをセット
		setContentView(LayoutIds.annotation_list);

		// InstanceState保存間の固有キーを作成・設定する。
		setInstanceDataName();

		// リソースを取得
		Intent intent = getIntent();
		// システムIDをセット
		mObjectId = intent.getStringExtra(OJECT_ID_KEY);
		// 親エンティティIDをセット
		mParentEntityId = intent.getStringExtra(PARENT_ENTITY_ID_KEY);


		// 備考リストを取得
		mData =
			(SearchResult) intent.getSerializableExtra(ANNOTATION_LIST_DATA);
		// The Intent is expected to carry the list, since mData is dereferenced at once. The total
		// count is read here, after an edit and on restore; paging requests ask for no total, so
		// it stays fixed while paging.
		mTotalCount = mData.getTotalCount();

		// レイアウトインフレータ
		LayoutInflater inflater =
			(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// スケール値
		FontScale scale = getScaleLevel();

		// 備考リスト用のアダプターを作成
		mAdapter = new AnnotationListAdapter(this, mData.getObjects(),
						getScaleLevel(), mApplication);

		// リストの空表示用のビューを設定
		TextView emptyView =
				(TextView) findViewById(IdRes.AnnotationList_EmptyView);
		emptyView.setText(StringRes2.AnnotationView_Empty);

		// リストを取得
		mListView = (ListView) findViewById(IdRes.AnnotationList_ListView);
		// 空表示用ビューの設定
		mListView.setEmptyView(emptyView);

		// 「前へ」行作成
		mPrevContainer = (ViewGroup) inflater.inflate(
				LayoutIds.prev_next_button, mListView, false);
		((TextView) mPrevContainer.findViewById(IdRes.PrevNext_Btn))
				.setText(getResources().getString(StringRes2.MailList_Prev));
		// Header and footers are added before setAdapter, which older Android versions require.
		ScalableViewUtil.setScalableViewSize(mPrevContainer, scale);
		mListView.addHeaderView(mPrevContainer);

		// 「次へ」行作成
		mNextContainer = (ViewGroup) inflater.inflate(
				LayoutIds.prev_next_button, mListView, false);
		((TextView) mNextContainer.findViewById(IdRes.PrevNext_Btn))
				.setText(getResources().getString(StringRes2.MailList_Next));
		ScalableViewUtil.setScalableViewSize(mNextContainer, scale);
		// The footers are the Next row and then a padding row added as not selectable, so taps on
		// the padding do not reach the click listener.
		mListView.addFooterView(mNextContainer);

		// リストパディング
		mListView.addFooterView(new PaddingView(this), null, false);

		// リストにアダプターをセット
		mListView.setAdapter(mAdapter);

		// 行選択時のリスナを登録
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// Positions count the header. With one header and 30 notes, position 0 is Prev, 1 to
			// 30 are notes 0 to 29, and 31 is the Next row.
			public void onItemClick(
					final AdapterView<?> parent,
					final View view,
					final int position,
					final long id)
			{
				ListView list = (ListView) parent;

				// ヘッダ行を加味した幅
				int headerCount = list.getHeaderViewsCount();
				// Paging happens only while the row is VISIBLE, which setPrevNext controls.
				if (headerCount > 0 && position < headerCount)
				{
					// ヘッダ行が選択された場合
					if (view.getVisibility() == View.VISIBLE)
					{
						doPaging(MODE_PREV);
					}
					return;
				}

				// データの行位置(位置からヘッダ数を引いた数値が行位置となる)
				int value = position - headerCount;
				int footerCount = list.getFooterViewsCount();
				// Any position past the notes counts as the Next row; the padding footer never
				// gets here because it is not selectable.
				if ((value >= mAdapter.getCount())
						&& footerCount > 0)
				{
					// フッタ行が選択された場合
					if (view.getVisibility() == View.VISIBLE)
					{
						doPaging(MODE_NEXT);
					}
					return;
				}
				else if (value < 0
						|| value >= mAdapter.getCount())
				{
					return;
				}

				// 選択した行の備考のデータを取得
				mTargetRow = value;
				// mTargetRow is recorded so onSaveInstanceState can keep it.
				CrmRecord bean = (CrmRecord) mAdapter.getItem(value);

				// 備考編集画面に遷移
				Intent intent =
					new Intent(AnnotationListActivity.this,
							AnnotationEditActivity.class);
				intent.putExtra(AnnotationEditActivity.ANNOTATION_OBJECT_KEY, bean);
				// The provider comes from the current result and the page from mCurrentPage, so
				// the edit screen's update request targets the page shown here.
				intent.putExtra(AnnotationEditActivity.PROVIDER_NO_KEY, mData.getProviderNo());
				intent.putExtra(AnnotationEditActivity.OBJECT_ID_KEY, mObjectId);
				intent.putExtra(AnnotationEditActivity.PARENT_ENTITY_ID_KEY, mParentEntityId);
				intent.putExtra(AnnotationEditActivity.PAGE_NO_KEY, mCurrentPage);
				startActivityForResult(intent, RESULT_FOR_ANNOTATION_EDIT);
			}
		});

		// ページング設定
		setPrevNext();

		// アクションバーの初期化
		prepareToolbar();
	}

	/**
	 * アクションバーの初期化
	 */
	private void prepareToolbar()
	{
		// 備考追加アクションバーを設定
		ToolbarItem[] items = new ToolbarItem[3];
		// 1番目、2番目は未使用
		items[0] = null;
		items[1] = null;
		// 3番目は備考追加ボタン
		items[2] = new ToolbarItem("Add",
				getResources().getDrawable(DrawableRes2.toolbar_ic_new));
		items[2].setActionListener(new ToolbarActionListener()
		{
			@Override
			public void onActionFired()
			{
				// 備考編集画面に遷移
				mTargetRow = 0;
				Intent intent =
					new Intent(AnnotationListActivity.this,
							AnnotationEditActivity.class);
				intent.putExtra(AnnotationEditActivity.PROVIDER_NO_KEY, mData.getProviderNo());
				intent.putExtra(AnnotationEditActivity.OBJECT_ID_KEY, mObjectId);
				intent.putExtra(AnnotationEditActivity.PARENT_ENTITY_ID_KEY, mParentEntityId);
				intent.putExtra(AnnotationEditActivity.PAGE_NO_KEY, mCurrentPage);
				startActivityForResult(intent, RESULT_FOR_ANNOTATION_EDIT);
			}
		});

		// アクションバーに追加
		addToolbarItems(items);
	}

	/**
	 * 備考リストのページング処理。
	 * @param mode ページングの種類
	 */
	final void doPaging(final int mode)
	{
		int newCurrentPage;

		// Any mode other than MODE_PREV means next. There is no bound check here: Prev shows only
		// when mCurrentPage > 1, so from page 2 the new page is 1, and Next shows only when more
		// records exist.
		if (mode == MODE_PREV)
		{
			// 前のページへ
			newCurrentPage = mCurrentPage - 1;
		}
		else
		{
			// 次のページへ
			newCurrentPage = mCurrentPage + 1;
		}

		// 備考データの取得を開始
		doGetAnnotationList(newCurrentPage, false);

	}

	/**
	 * 備考リストの取得。
	 * @param page 取得するページ番号
	 * @param getTotalCount 総件数を取得するかどうか [true:総件数を取得する]
	 */
	private void doGetAnnotationList(final int page, final boolean getTotalCount)
	{
		// ユーザセッションIDの取得
		String sessionId = getSessionId();

		// 備考リスト取得リクエストを生成する。
		int providerNo = mData.getProviderNo();
		String systemId = mObjectId;
		// 30 per page; setPrevNext assumes the same size when it decides whether a next page
		// exists.
		int count = 30;
		SearchRequest request =	new SearchRequest(sessionId, providerNo);
		request.setObjectId(systemId);
		request.setCount(count);
		// setPage returns the request, so the total-count flag is set on the same object.
		request.setPage(page).setCheckTotalCount(getTotalCount);

		// 対象ページ
		mTargetPage = page;

		// ダイアログ表示
		showNetDialog(getString(StringRes2.NetDialog_GetAnnotateList));

		// 通信処理の開始
		startNetAccess(STATUS_GET_ANNOTATION_LIST, request);
	}

	/**
	 * 備考情報取得。
	 *
	 * @param request 検索リクエスト
	 * @return 検索結果
	 * @throws HttpException HTTP例外が発生した場合
	 * @throws ServerException サーバ例外が発生した場合
	 */
	private SearchResult getAnnotationList(final SearchRequest request)
			throws HttpException, ServerException
	{
		CrmService service = getDataAccessInstance(CrmService.class);
		return service.getAnnotationList(request);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ApiResponse doNetAccess(
			final int status, final ApiRequest request)
			throws NetAccessException
	{
		switch (status)
		{
			// The cast holds because doGetAnnotationList is where this status is started, always
			// with a SearchRequest.
			case STATUS_GET_ANNOTATION_LIST:
				// [備考データ取得処理]
				return getAnnotationList((SearchRequest) request);
			default:
				// その他はスーパークラスで処理する。
				return super.doNetAccess(status, request);
		}
	}

	/**
	 * 各種通信処理が成功した際に呼び出される。
	 * @param status 処理ステータス
	 * @param response 通信の結果
	 * @return 処理成功の場合、true、そうでない場合、false
	 * @see jp.selrerex.android.ui.TimerBaseActivity#
	 * postNetAccess(int, jp.selrerex.common.data.ApiResponse)
	 */
	@Override
	protected boolean postNetAccess(final int status, final ApiResponse response)
	{
		// When the base class rejects the response, this returns false at once without dismissing
		// the dialog here.
		boolean result = super.postNetAccess(status, response);
		if (!result)
		{
			// 処理継続不可能な場合
			return false;
		}
		switch (status)
		{
			// An empty page changes nothing: the list, page number and paging rows stay as they
			// were, and only the dialog is dismissed.
			case STATUS_GET_ANNOTATION_LIST:
				// [備考データ取得]
				SearchResult searchResult = (SearchResult) response;

				// 結果が0件じゃないことをチェック
				if (searchResult.getObjects().size() > 0)
				{
					// 現在表示中のページを設定
					mCurrentPage = mTargetPage;
					// 備考データをセット
					mData = searchResult;
					// 備考情報をリストにセット
					mAdapter.setAnnotationList(mData.getObjects());

					// ページング設定
					setPrevNext();

					// 先頭にポジションを移動
					setListPos(0);
				}

				break;
		}

		// ダイアログを消す
		dismissNetDialog();

		// アラートの表示(タイトル・メッセージは未設定)
		String title = null;
		String message = null;
		if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message))
		{
			showAlert(title, message);
		}

		return true;
	}

	/**
	 * 呼び出した画面から戻ってきた際に呼び出される。
	 * @param requestCode ActivityResultメソッドに渡されてくるコード。
	 * @param resultCode 画面からの結果を表すコード
	 * @param data 画面からの戻り値
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(final int  requestCode,
                                    final int  resultCode,
                                    final Intent data)
	{
		// 戻ってきた場合。
 		if(resultCode == RESULT_OK)
		{
			// The edit screen's SearchResult replaces the whole list, the total is taken from it,
			// and the page counter returns to 1 before setPrevNext redraws the paging rows. A
			// missing result leaves the list unchanged.
			if (requestCode == RESULT_FOR_ANNOTATION_EDIT)
			{
				// [備考編集から]
				SearchResult editResult = (SearchResult)
						data.getSerializableExtra(AnnotationEditActivity.RESULT_DATA_KEY);
				if (editResult != null)
				{
					mData = editResult;
					mTotalCount = mData.getTotalCount();
					// 更新処理後のリストに置き換え
					mCurrentPage = 1;
					mAdapter.setAnnotationList(mData.getObjects());

					if (isDebugMode())
					{
						Log.v(TAG,
							String.format("listCount:[%d] totalCount=[%d]" ,
								mAdapter.getCount(), mTotalCount));
					}

					// ページング設定
					setPrevNext();

					// 先頭にポジションを移動
					setListPos(0);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * リストのポジションを指定位置に移動させる。
	 * @param position 対象となる行位置 [0から]
	 */
	private void setListPos(final int position)
	{
		// Out-of-range positions, including any position on an empty list, are ignored. The header
		// count is added because setSelection counts the Prev row.
		if (position >= 0 && position < mAdapter.getCount())
		{
			// ヘッダ行加味した幅
			int headerCount = mListView.getHeaderViewsCount();

			// ポジション設定
			mListView.setSelection(headerCount + position);
		}
	}

	/**
	 * 前へ／次へのページング表示を切り替える。
	 */
	private void setPrevNext()
	{
		// Example: with 75 notes, page 2 shows Prev since 2 > 1, and Next since 75 > 60; on page 3
		// the check 75 > 90 fails and Next is hidden.
		if (mCurrentPage > 1)
		{
			mPrevContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			mPrevContainer.setVisibility(View.GONE);
		}
		if (mTotalCount > (mCurrentPage * 30))
		{
			mNextContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			mNextContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState)
	{
		// スーパークラスに通知
		super.onRestoreInstanceState(savedInstanceState);

		// State comes from mApplication keyed by this class. This runs after onCreate, so the
		// adapter and rows exist and the restored values overwrite those read from the Intent.
		PageState restored =
			(PageState) mApplication.restoreInstance(this.getClass());
		if (restored != null)
		{
			// ページ状態が復元される
			mData = restored.getData();
			mObjectId = restored.getObjectId();
			mCurrentPage = restored.getCurrentPage();
			mTotalCount = restored.getTotalCount();
			mTargetRow = restored.getTargetRow();

			// リストにデータをセット
			mAdapter.setAnnotationList(mData.getObjects());

			// ページング設定
			setPrevNext();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState)
	{
		// ページ状態を保存
		PageState saveData = new PageState();
		// Saved under the class key read back in onRestoreInstanceState; the parent entity id is
		// not part of it and is read from the Intent again in onCreate.
		saveData.setData(mData);
		saveData.setObjectId(mObjectId);
		saveData.setCurrentPage(mCurrentPage);
		saveData.setTotalCount(mTotalCount);
		saveData.setTargetRow(mTargetRow);
		mApplication.saveInstance(this.getClass(), saveData);

		// スーパークラスに通知する。
		super.onSaveInstanceState(outState);
	}
}
