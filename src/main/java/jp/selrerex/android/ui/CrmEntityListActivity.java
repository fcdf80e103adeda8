/*
 * Shows a paged table of CRM records built from workspace, grid-column and record data passed in
 * the launching Intent, and lets the user page, search, filter, and create or open records. Each
 * request follows one path: a do* method writes the wanted entity, filters, page and keyword into
 * mTarget* fields, shows or updates a progress dialog and calls startNetAccess with a status code.
 * doNetAccess maps that code to a CrmService call, and postNetAccess handles the response; the
 * mTarget* values become the current state only when a list fetch returns rows. A filter change
 * first fetches new grid columns, then page 1 of records, and opening a record fetches a detail
 * view, plus a detail form for sitemap views, before the next screen starts. List state is stored
 * in the application object on save and read back on restore.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.ListState;
import jp.selrerex.android.res.ArrayRes;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.CrmEntityListAdapter;
import jp.selrerex.android.ui.view.EntityGridController;
import jp.selrerex.android.ui.view.ItemClickListener;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.ActionButton;
import jp.selrerex.common.data.form.ActionType;
import jp.selrerex.common.data.form.AreaCollection;
import jp.selrerex.common.data.form.Attribute;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityGridData;
import jp.selrerex.common.data.form.EntityItem2;
import jp.selrerex.common.data.form.EntityObjectBinding;
import jp.selrerex.common.data.form.FilterDefinition;
import jp.selrerex.common.data.form.FilterType;
import jp.selrerex.common.data.form.FormDefinition;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.ViewFilterRequest;
import jp.selrerex.common.data.form.Workspace;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * リスト・コンテンツ画面
 */
public class CrmEntityListActivity extends TimerBaseActivity {
	private static final String TAG = "CrmEntityListActivity";

	// 結果コード
	public static final int RESULT_FOR_SEARCH_KEY = 1000;
	/**
	 * Request codes given to startActivityForResult; onActivityResult compares against them to
	 * learn which child screen returned.
	 */
	public static final int RESULT_FOR_FILTER_KEY = 1100;
	public static final int RESULT_FOR_SELECT_ACTIVITY = 1200;
	public static final int RESULT_FOR_ENTITY_FORM = 1300;

	// 動作モード
	public static final String IS_SITEMAP_MODE = "IsSitemapMode";
	/**
	 * When this extra is true, list fetches use the association call with the relation and object
	 * ids, and the New toolbar button is never offered.
	 */
	public static final String ASSOC_MODE_KEY = "IsAssocMode";

	// 呼び出しデータ受け渡し用キー
	public static final String WORKSPACE_DATA_KEY = "WorkSpaceResponse";
	/**
	 * Serializable extras read in onCreate; the table is built only when both the workspace and
	 * grid extras are present.
	 */
	public static final String GRID_DATA_KEY = "GridResponse";
	public static final String ENTITY_OBJECTS_DATA_KEY = "EntityObjectsResponse";
	/**
	 * Read only in association mode and sent with list requests as the relation entity id.
	 */
	public static final String ASSOC_RELATION_KEY = "ReationEntityId";
	public static final String OBJECT_ID_KEY = "ObjectId";

	// 内部処理ステータス
	public static final int STATUS_GET_ENTITY_OBJECTS = 100;
	/**
	 * Status codes passed to startNetAccess; doNetAccess picks the service call by this value and
	 * postNetAccess picks the response handling.
	 */
	public static final int STATUS_FIND_ENTITY_OBJECTS = 110;
	public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW = 120;
	public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_FORM = 130;
	public static final int STATUS_GET_ASSOC_ENTITY_OBJECTS = 140;
	public static final int STATUS_GET_GRID_XML = 150;

	// 処理時の対象データ
	String mEntityId;
	/**
	 * Committed entity and filter ids; list responses overwrite them from the mTarget* fields only
	 * when rows come back, so a failed or empty fetch leaves them as they were.
	 */
	String mDateFilterId;
	String mSuperFilterId;
	String mViewFilterId;

	/**
	 * Keyword of the last search that returned rows, or null; doGetPage uses it to decide whether
	 * paging repeats the search or fetches the plain list.
	 */
	private String mSearchCondition;
	private boolean mIsAccocMode = false;
	private String mRelationId;
	private String mObjectId;
	/**
	 * Record whose detail view is in flight; read when that response arrives and then cleared.
	 */
	private CrmRecord mTargetEntityObject;
	/**
	 * Ids for the pending detail-form request; mTargetEntityId also holds the pending entity of
	 * list requests, so the two kinds of request share it.
	 */
	private String mTargetObjectId;
	private String mTargetEntityId;

	// サイトマップ・ナビゲーション情報
	private AreaCollection mSitemap;
	/**
	 * Set when a detail view turns out to be a sitemap; while non-null, the next detail-form
	 * response opens SitemapActivity instead of the form screen.
	 */
	private FormDefinition mNavigationData;

	// リスト表示データ
	Workspace mWorkspaceData = null;
	/**
	 * Column attributes for the table; replaced when a grid request returns after a filter change.
	 */
	private EntityGridData mGridData = null;
	private SearchResult mEntityObjects = null;
	private TableLayout mTopContainer;
	private ViewGroup mHeaderContainer;
	private HorizontalScrollView mHScroll;
	private ScrollView mVScroll;
	private Button mPrevBtn;
	private Button mNextBtn;
	/**
	 * Page asked for by the last list request; copied into mCurrentPage only when that request
	 * returns rows.
	 */
	private int mTargetPage;
	/**
	 * Pending filter ids for the next list or grid request.
	 */
	private String mTargetDateFilterId;
	private String mTargetSuperFilterId;
	private String mTargetViewFilterId;
	/**
	 * Keyword of the in-flight request, or null for a plain list fetch; on success it becomes
	 * mSearchCondition, so a successful plain fetch ends search mode.
	 */
	private String mTargetSearch;

	// コントローラーとアダプタ
	CrmEntityListAdapter mAdapter;
	private EntityGridController mViewController;

	// 現在のページリスト情報
	int mCurrentPage = 1;
	/**
	 * Total record count, taken only from first-page responses because only those ask the server
	 * to count.
	 */
	private int mTotalCount = 0;
	/**
	 * Rows per page used to decide whether a Next page exists.
	 */
	final private static int mPageSize = 30;

	/**
	 * フィルタ可否判定
	 */
	private boolean canFilter() {
		// Without workspace data there is nothing to filter, so the Filter toolbar slot stays
		// empty.
		if (mWorkspaceData != null) {
			return mWorkspaceData.isSupportFilter();
		}

		return false;
	}

	/**
	 * Same rule for the Search toolbar slot: workspace data must exist and report search support.
	 */
	private boolean canSearch() {
		if (mWorkspaceData != null) {
			return mWorkspaceData.isSupportSearch();
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(LayoutIds.crm_entitylist);

		// データ名初期化
		setInstanceDataName();

		mHScroll = (HorizontalScrollView) findViewById(IdRes.CrmEntityList_HScroll);
		mVScroll = (ScrollView) findViewById(IdRes.CrmEntityList_VScroll);

		// ヘッダたコンテナ
		mHeaderContainer = (ViewGroup) findViewById(IdRes.CrmEntityList_Header);

		// リストを描画するコンテナ
		mTopContainer = (TableLayout) findViewById(IdRes.CrmEntityList_Table);

		// 前のページボタン
		mPrevBtn = (Button) findViewById(IdRes.CrmEntityList_Prev);
		// Paging buttons start hidden; handlePrevNext shows them once the page and total count are
		// known.
		mPrevBtn.setVisibility(View.GONE);
		mPrevBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mCurrentPage changes only after the response arrives, so a second tap before
				// then asks for the same page again.
				doGetPage(mCurrentPage - 1);
			}
		});

		// 次のページボタン
		mNextBtn = (Button) findViewById(IdRes.CrmEntityList_Next);
		mNextBtn.setVisibility(View.GONE);
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doGetPage(mCurrentPage + 1);
			}
		});

		// sitemapの取得
		mSitemap = (AreaCollection) getGlobalObject("SitemapResponse");

		// 渡されたworkspaceレスポンスの取得
		Intent i = getIntent();

		// Each cast yields null when its extra is absent.
		mWorkspaceData = (Workspace) i.getSerializableExtra(WORKSPACE_DATA_KEY);
		mGridData = (EntityGridData) i.getSerializableExtra(GRID_DATA_KEY);
		mEntityObjects = (SearchResult) i.getSerializableExtra(ENTITY_OBJECTS_DATA_KEY);

		// アソシエーションモードかどうかの判定
		mIsAccocMode = i.getBooleanExtra(ASSOC_MODE_KEY, false);
		// The relation id is only read in association mode; otherwise it stays null.
		if (mIsAccocMode) {
			mRelationId = i.getStringExtra(ASSOC_RELATION_KEY);
		}

		// オブジェクトID文字列は常にキー取得可能
		mObjectId = i.getStringExtra(OBJECT_ID_KEY);

		// サイトマップのリストかどうかで、viewfilterの初期値決定
		boolean isSitemapMode = i.getBooleanExtra(IS_SITEMAP_MODE, false);

		// Without both workspace and grid data no controller or adapter is created, and the screen
		// shows only the toolbar.
		if (mWorkspaceData != null && mGridData != null) {
			// 画面表示に必要な値が全て設定されている状態のみ初期化できる
			mEntityId = mWorkspaceData.getEntityId();

			// フィルタ情報も保持する
			if (!isSitemapMode) {
				// Outside sitemap mode there is no date filter and the workspace's own view filter
				// applies; in sitemap mode both come from the workspace defaults.
				mDateFilterId = null;
				mViewFilterId = mWorkspaceData.getViewFilterId();
			} else {
				mDateFilterId = mWorkspaceData.getDefaultDateItem();
				mViewFilterId = mWorkspaceData.getDefaultViewItem();
			}

			// グリッドを生成する
			mViewController = new EntityGridController(this, mTopContainer, mHeaderContainer);

			List<Attribute> headers = mGridData.getAttributes();
			// With no records passed, the table starts empty and the count is 0, which keeps Next
			// hidden.
			List<CrmRecord> objects = (mEntityObjects != null) ? mEntityObjects.getObjects() : new ArrayList<CrmRecord>();
			mTotalCount = (mEntityObjects != null) ? mEntityObjects.getTotalCount() : 0;

			mAdapter = new CrmEntityListAdapter(this, headers, objects, getScaleLevel());
			mViewController.setAdapter(mAdapter);
			// Headers are drawn even when no records were passed.
			mViewController.createHeaders();

			// Row clicks and rows are set up only when record results came with the Intent.
			if (mEntityObjects != null) {
				mAdapter.setOnItemClickListener(new ItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						CrmRecord item = (CrmRecord) mAdapter.getItem(position);

						// A position without a record is ignored.
						if (item == null) { return; }

						doGetEntityObjectDetail(item);
					}
				});

				mViewController.createRowView();

				handlePrevNext();

			}

		}

		// フッタ(ツールバー)の生成
		prepareToolbar();
	}

	/**
	 * Repeats the saved keyword search when one is active, otherwise fetches the plain list,
	 * keeping paging inside the current mode.
	 */
	final void doGetPage(int pageNo) {
		if (mSearchCondition != null) {
			doFindEntityObjects(mSearchCondition, pageNo);
		} else {
			doGetEntityObjects(pageNo);
		}
	}

	/**
	 * For example, with 75 records at page 1, Prev hides and Next shows because 75 > 1 × 30; at
	 * page 3, 75 > 90 is false, so Next hides.
	 */
	private void handlePrevNext() {
		if (mCurrentPage > 1) {
			mPrevBtn.setVisibility(View.VISIBLE);
		} else {
			mPrevBtn.setVisibility(View.GONE);
		}

		if (mTotalCount > mCurrentPage * mPageSize) {
			mNextBtn.setVisibility(View.VISIBLE);
		} else {
			mNextBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Offered only with workspace data, outside association mode, and when the workspace defines a
	 * CREATE button.
	 */
	private boolean isSupportNew() {
		if (mWorkspaceData != null) {

			// アソシエーションモードの場合のみ必ずサポートされない
			if (mIsAccocMode) { return false; }

			if (mWorkspaceData.getButton(ActionType.CREATE) != null) {
				return true;
			}
		}

		return false;
	}

	private void prepareToolbar() {
		// Slots are Filter, Search and New in that order; a null slot marks an action that is not
		// offered.
		ToolbarItem[] menuItems = new ToolbarItem[3];

		// フィルタボタン定義
		if (canFilter()) {
			menuItems[0] = new ToolbarItem("Filter", getResources().getDrawable(DrawableRes2.toolbar_ic_filter));
			menuItems[0].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					// The filter screen gets the current ids so it can show them selected; its
					// result is handled under RESULT_FOR_FILTER_KEY.
					Intent i = new Intent(CrmEntityListActivity.this, CrmFilterActivity.class);

					i.putExtra("WorkspaceResponse", mWorkspaceData);
					i.putExtra("DateFilterId", mDateFilterId);
					i.putExtra("SuperFilterId", mSuperFilterId);
					i.putExtra("ViewFilterId", mViewFilterId);

					startActivityForResult(i, RESULT_FOR_FILTER_KEY);
				}
			});
		} else {
			menuItems[0] = null;
		}

		// 検索の設定
		if (canSearch()) {
			menuItems[1] = new ToolbarItem("Search", getResources().getDrawable(DrawableRes2.toolbar_ic_search));
			menuItems[1].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					if (mWorkspaceData == null) { return; }

					// 検索のラベルを探す
					List<FilterDefinition> filters = mWorkspaceData.getFilterSelectors();
					String searchLabel = null;

					// Keeps the label of the last SEARCH-type filter, so with several, the final
					// one wins.
					for (FilterDefinition filter : filters) {
						if (filter.getFilterType() == FilterType.SEARCH) {
							searchLabel = filter.getLabel();
						}
					}

					// 探し出された場合はそれをタイトルに、そうでない場合はデフォルトを探す
					if (StringUtils.isEmpty(searchLabel)) {
						// Falls back to a string resource when no search filter provides a label.
						searchLabel = getString(StringRes2.CrmEntityList_DefaultSearchLabel);
					}

					Intent i = new Intent(CrmEntityListActivity.this, TextBoxModalActivity.class);

					i.putExtra("TitleLabel", searchLabel);
					i.putExtra("PropertyType", ParamKey.keyword);

					// The entered keyword comes back in the "Result-String" extra.
					startActivityForResult(i, RESULT_FOR_SEARCH_KEY);
				}
			});
		} else {
			menuItems[1] = null;
		}

		// 新規
		if (isSupportNew()) {
			menuItems[2] = new ToolbarItem("New", getResources().getDrawable(DrawableRes2.toolbar_ic_new));
			menuItems[2].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					// New押下時にリンク先を選択する

					ActionButton btn = mWorkspaceData.getButton(ActionType.CREATE);
					// The CREATE button was non-null when the toolbar was built, since
					// isSupportNew checked it.
					List<EntityItem2> items = btn.getEntityItemList();

					// With no entity list, only the "activitypointer" entity gets the chooser; any
					// other entity logs and falls through to a new form for mEntityId.
					if (items == null) {
						boolean isActivity = !StringUtils.isEmpty(mEntityId)
								&& "activitypointer".equals(mEntityId);

						if (isActivity) {
							// アクティビティ選択型ダイアログを表示する
							showActivitySelectModal();
							return;
						} else {
							Log.v(TAG, "Not supported!!");
						}

					} else {

						// Several entities open the chooser, exactly one opens its new form
						// directly, and an empty list falls through to a new form for mEntityId.
						if (btn.getEntityItemList().size() > 1) {

							// アクティビティ選択型ダイアログを表示する
							showActivitySelectModal();

							return;
						} else if (btn.getEntityItemList().size() == 1) {

							String entityId = btn.getEntityItemList().get(0).getId();

							// An empty object id asks for a form with no existing record.
							doGetEntityObjectDetailForm(entityId, "", false);

							return;
						}
					}

					// 値の存在しない場合は自動的にエンティティIDを入れる
					doGetEntityObjectDetailForm(mEntityId, "", false);
				}
			});
		} else {
			menuItems[2] = null;
		}

		// ツールバーのセットアップ
		addToolbarItems(menuItems);
	}

	/**
	 * Builds a label/id choice list for RadioModalActivity, using the string-array resources when
	 * the CREATE button lists no entities.
	 */
	final void showActivitySelectModal() {
		// New押下時にリンク先を選択する
		ActionButton btn = mWorkspaceData.getButton(ActionType.CREATE);

		// Without a CREATE button no modal is shown.
		if (btn == null) { return; }

		List<EntityItem2> items = btn.getEntityItemList();

		if (items == null) {
			items = getDefaultNewableEntityItemList();
		}

		int itemSize = items.size();
		ArrayList<NameValueEntry> entityItems = new ArrayList<NameValueEntry>(itemSize);

		for (int i = 0; i < itemSize; i++) {
			EntityItem2 item = items.get(i);

			entityItems.add(new NameValueEntry(item.getLabel(), item.getId(), false));
		}

		Intent intent = new Intent(CrmEntityListActivity.this, RadioModalActivity.class);

		intent.putExtra("Title", getString(StringRes2.Crm_NewActivity_Title));
		intent.putExtra("SelectItemList", entityItems);

		// The chosen entry returns as "ResultValue" and opens a new form for its value.
		startActivityForResult(intent, RESULT_FOR_SELECT_ACTIVITY);
	}

	/**
	 * ダイアログによるPostback
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed child results trigger nothing here beyond the super call.
		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_FOR_SEARCH_KEY) {

				// 入力された検索キーワードの取得
				String searchCondition = data.getStringExtra("Result-String");

				// An empty keyword shows an input-error alert and no search is made.
				if (StringUtils.isEmpty(searchCondition)) {
					showAlert(getString(StringRes2.Alert_InputErrorTitle), getString(StringRes2.CrmEntityList_NoSearchKey));
				} else {
					// A new search always starts at page 1, which also asks the server for the
					// total count.
					doFindEntityObjects(searchCondition, 1);
				}

			} else if (requestCode == RESULT_FOR_FILTER_KEY) {

				// フィルターIDを保持する
				mTargetDateFilterId = data.getStringExtra("DateFilterId");
				mTargetSuperFilterId = data.getStringExtra("SuperFilterId");
				mTargetViewFilterId = data.getStringExtra("ViewFilterId");

				// エンティティIDが返された場合は視点のエンティティを変更する
				String changedEntityId = data.getStringExtra("EntityId");
				// The filter screen may switch to another entity; without one, the current entity
				// stays the target.
				mTargetEntityId = StringUtils.isEmpty(changedEntityId) ? mEntityId : changedEntityId;

				// グリッドXMLを取得して新しい画面(ビュー)として状態を遷移する
				doGetGrid();
			} else if (requestCode == RESULT_FOR_SELECT_ACTIVITY) {

				// Null when nothing was chosen, in which case no form is requested.
				NameValueEntry selectedItem = (NameValueEntry) data.getSerializableExtra("ResultValue");

				// 選択された場合のみフォームを取得する
				if (selectedItem != null) {
					doGetEntityObjectDetailForm(selectedItem.getValue(), "", false);
				}
			} else if (requestCode == RESULT_FOR_ENTITY_FORM) {
				// 詳細画面からの変更を受け取った場合は、再度リスト再取得

				doGetPage(1);
			}
		}
		// The super call runs for every request code and result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Pairs the two string arrays by index into entity items; the value array must be at least as
	 * long as the title array, or indexing throws.
	 */
	private List<EntityItem2> getDefaultNewableEntityItemList() {
		List<EntityItem2> items = new ArrayList<EntityItem2>();

		String[] titles = getResources().getStringArray(ArrayRes.NewActivityTitle);
		String[] vals = getResources().getStringArray(ArrayRes.NewActivityValue);

		for (int i = 0; i < titles.length; i++) {
			items.add(new EntityItem2(vals[i], titles[i]));
		}

		return items;
	}

	/**
	 * Remembers the record so the detail-view response knows which entity and object ids to pass
	 * on.
	 */
	final void doGetEntityObjectDetail(CrmRecord object) {
		if (object == null) { return; }

		String sessionId = getSessionId();
		// The provider number comes from the sitemap, so mSitemap must already be set.
		int providerNo = mSitemap.getProviderNo();
		String entityId = object.getEntityId();
		String objectId = object.getObjectId();

		mTargetEntityObject = object;

		EntityObjectBinding data = new EntityObjectBinding(sessionId, providerNo, entityId, objectId);

		showNetDialog(getString(StringRes2.NetDialog_GetEntityObjectDetailView));

		// アクセス開始
		startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW, data);
	}

	/**
	 * With silent true the already-open dialog only changes its message; this is the path chained
	 * from a detail-view response, whose dialog is still showing.
	 */
	final void doGetEntityObjectDetailForm(String entityId, String objectId, boolean silent) {
		String sessionId = getSessionId();
		int providerNo = mSitemap.getProviderNo();

		EntityObjectBinding detailForm = new EntityObjectBinding(sessionId, providerNo, entityId, objectId);

		// ダイアログの準備
		String message = getString(StringRes2.NetDialog_GetEntityObjectDetailForm);

		// Stored so the detail-form response can pass them to the next screen.
		mTargetObjectId = objectId;
		mTargetEntityId = entityId;

		if (silent) {
			updateNetDialogMessage(message);
		} else {
			showNetDialog(message);
		}

		startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_FORM, detailForm);
	}

	/**
	 * Searches with the committed filters and entity; an empty keyword sends nothing.
	 */
	private void doFindEntityObjects(String keyword, int pageNo) {
		if (StringUtils.isEmpty(keyword)) { return; }

		// 対象検索データ保持
		mTargetEntityId = mEntityId;
		mTargetDateFilterId = mDateFilterId;
		mTargetSuperFilterId = mSuperFilterId;
		mTargetViewFilterId = mViewFilterId;

		SearchRequest objects = createDefaultEntityObjectsRequest(pageNo);
		// Null when there is no sitemap, in which case no request or dialog starts.
		if (objects == null) { return; }

		// 追加リクエストパラメータ
		objects.setKeyword(keyword);

		mTargetSearch = keyword;

		// Only page 1 asks for the total count, matching postNetAccess, which updates mTotalCount
		// only for page 1.
		if (pageNo == 1) {
			objects.setCheckTotalCount(true);
		}

		// ダイアログ表示
		showNetDialog(getString(StringRes2.NetDialog_FindEntityObjects));

		startNetAccess(STATUS_FIND_ENTITY_OBJECTS, objects);
	}

	private SearchResult findEntityObjects(SearchRequest objects) throws HttpException, ConnectionException2,
			ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);

		return service.findEntityObjects(objects);
	}

	/**
	 * Builds a list request from the mTarget* fields, so callers must set those first; it also
	 * records the requested page in mTargetPage.
	 */
	private SearchRequest createDefaultEntityObjectsRequest(int pageNo) {
		if (mSitemap == null) { return null; }

		// リスト・リクエスト生成
		int providerNo = mSitemap.getProviderNo();
		String sessionId = getSessionId();
		String entityId = mTargetEntityId;

		String viewFilterId = mTargetViewFilterId;

		// View-Filterが未指定の場合はWorkspaceのView-Filterを利用
		if (StringUtils.isEmpty(viewFilterId)) {
			viewFilterId = mWorkspaceData.getViewFilterId();
		}

		String dateFilterId = mTargetDateFilterId;

		// 指定されているフィルタIDのみリストに追加
		ArrayList<String> filterIds = new ArrayList<String>(2);

		if (!StringUtils.isEmpty(viewFilterId)) {
			filterIds.add(viewFilterId);
		}
		if (!StringUtils.isEmpty(dateFilterId)) {
			filterIds.add(dateFilterId);
		}

		// リクエストの設定
		SearchRequest request = new SearchRequest(sessionId, providerNo);

		request.setEntityId(entityId).setFilterIds(filterIds).setCount(30).setPage(pageNo);

		mTargetPage = pageNo;

		return request;
	}

	/**
	 * Plain list fetch with the committed filters and entity copied into the pending fields.
	 */
	private void doGetEntityObjects(int pageNo) {

		// 対象検索データ保持
		mTargetDateFilterId = mDateFilterId;
		mTargetSuperFilterId = mSuperFilterId;
		mTargetViewFilterId = mViewFilterId;
		mTargetEntityId = mEntityId;

		doGetEntityObjects(pageNo, true);
	}

	/**
	 * With isShowNetDialog false, a dialog is already open from the grid request; if no request
	 * can be built it is dismissed here, since no response will close it.
	 */
	private void doGetEntityObjects(int pageNo, boolean isShowNetDialog) {
		SearchRequest getEntObj = createDefaultEntityObjectsRequest(pageNo);

		if (getEntObj == null) {
			if (!isShowNetDialog) {
				dismissNetDialog();
			}
			return;
		}

		// A plain fetch clears the pending keyword, so success leaves search mode.
		mTargetSearch = null;

		if (pageNo == 1) {
			getEntObj.setCheckTotalCount(true);
		}

		String message;
		int statuCode;

		// Outside association mode this is a plain list fetch; in association mode the relation
		// id, object id and workspace relation key narrow the list.
		if (!mIsAccocMode) {
			message = getString(StringRes2.NetDialog_GetEntityObjects);
			statuCode = STATUS_GET_ENTITY_OBJECTS;
		} else {
			// アソシエーションモードの場合はオブジェクトIDとエンティティIDの指定が必要
			getEntObj.setRelationEntityId(mRelationId).setObjectId(mObjectId);

			if (mWorkspaceData != null) {
				getEntObj.setRelationKey(mWorkspaceData.getRelationKey());
			} else {
				getEntObj.setRelationKey(null);
			}

			message = getString(StringRes2.NetDialog_GetAssocEntityObjects);
			statuCode = STATUS_GET_ASSOC_ENTITY_OBJECTS;
		}

		// ダイアログ表示
		if (isShowNetDialog) {
			showNetDialog(message);
		} else {
			updateNetDialogMessage(message);
		}

		startNetAccess(statuCode, getEntObj);
	}

	private SearchResult getEntityObjects(SearchRequest getEntObj) throws HttpException, ConnectionException2,
			ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);

		return service.getEntityObjects(getEntObj);
	}

	private SearchResult getAssocEntityObjects(SearchRequest getAssocReq) throws HttpException, ConnectionException2,
			ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);

		return service.getAssocEntityObjects(getAssocReq);
	}

	private FormDefinition getEntityObjectDetailView(EntityObjectBinding detailView) throws HttpException,
			ConnectionException2, ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);

		return service.getEntityObjectDetailView(detailView);
	}

	private FormDefinition getEntityObjectDetailForm(EntityObjectBinding detailForm) throws HttpException,
			ConnectionException2, ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);

		return service.getEntityObjectDetailForm(detailForm);
	}

	/**
	 * Fetches grid columns for the view filter chosen in the filter screen; the response then
	 * triggers page 1 of the records.
	 */
	private void doGetGrid() {
		String sessionId = getSessionId();
		int providerNo = mSitemap.getProviderNo();

		// リクエストの準備
		ViewFilterRequest gridReq = new ViewFilterRequest(sessionId, providerNo, mTargetViewFilterId);

		// ダイアログ表示
		showNetDialog(getString(StringRes2.NetDialog_GetGridXml));

		startNetAccess(STATUS_GET_GRID_XML, gridReq);
	}

	private EntityGridData getGridXml(ViewFilterRequest request) throws HttpException, ConnectionException2,
			ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);

		return service.getGridXml(request);
	}

	/**
	 * Runs the service call that matches the status code; codes not handled here go to the
	 * superclass.
	 */
	@Override
	protected ApiResponse doNetAccess(int statusCode, ApiRequest request) throws NetAccessException {
		switch (statusCode) {
			case STATUS_GET_ENTITY_OBJECTS: {
				return getEntityObjects((SearchRequest) request);
			}
			case STATUS_GET_ASSOC_ENTITY_OBJECTS: {
				return getAssocEntityObjects((SearchRequest) request);
			}
			case STATUS_FIND_ENTITY_OBJECTS: {
				return findEntityObjects((SearchRequest) request);
			}
			case STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW: {
				return getEntityObjectDetailView((EntityObjectBinding) request);
			}
			case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM: {
				return getEntityObjectDetailForm((EntityObjectBinding) request);
			}
			case STATUS_GET_GRID_XML: {

				return getGridXml((ViewFilterRequest) request);
			}
			default:
				break;
		}

		return super.doNetAccess(statusCode, request);
	}

	@Override
	protected boolean postNetAccess(int statusCode, ApiResponse response) {
		// When the superclass rejects the response, none of the handling below runs.
		if (!super.postNetAccess(statusCode, response)) { return false; }

		switch (statusCode) {
			// All three list fetches share one handler; they differ only in the empty-result alert
			// text.
			case STATUS_GET_ENTITY_OBJECTS:
				// fall through
			case STATUS_GET_ASSOC_ENTITY_OBJECTS:
			case STATUS_FIND_ENTITY_OBJECTS:
			{
				// 受け取ったデータをエンティティリストとしてキャストする
				mEntityObjects = (SearchResult) response;
				List<CrmRecord> objectList = mEntityObjects.getObjects();
				List<Attribute> attributes = mGridData.getAttributes();

				// 取得できた場合の結果を表示する
				if (objectList != null && objectList.size() != 0) {

					// 検索などの対象が成功したので現在の条件にロード
					mDateFilterId = mTargetDateFilterId;
					mSuperFilterId = mTargetSuperFilterId;
					mViewFilterId = mTargetViewFilterId;
					mEntityId = mTargetEntityId;

					// Later pages do not carry a count, so the first page's total is kept.
					if (mTargetPage == 1) {
						// 1ページ目の場合のみ総件数を更新
						mTotalCount = mEntityObjects.getTotalCount();
					}

					// 成功した場合のみ条件更新
					mSearchCondition = mTargetSearch;

					// リストのロード
					mCurrentPage = mTargetPage;

					// Attributes come from mGridData, which a grid response may have just
					// replaced, so headers are redrawn as well as rows.
					mAdapter.updateEntityList(attributes, objectList);
					if (mViewController != null) {
						mViewController.createHeaders();
						mViewController.createRowView();
					}

					handlePrevNext();

					// Returns both scroll views to the top-left so the new page starts at its
					// first row and column.
					mVScroll.fullScroll(View.FOCUS_UP);
					mHScroll.fullScroll(View.FOCUS_LEFT);

				} else {
					// データなしアラート
					int body;
					String title;

					// The alert text depends on whether a search or a list fetch found nothing;
					// the current state and rows stay unchanged.
					if (statusCode != STATUS_FIND_ENTITY_OBJECTS) {
						title = getString(StringRes2.CrmEntityList_GetListDlgTitle);
						body = StringRes2.CrmEntityList_GetListNoData;
					} else {
						title = getString(StringRes2.CrmEntityList_SearchDlgTitle);
						body = StringRes2.CrmEntityList_SearchNoResult;
					}

					showAlert(title, getString(body));
				}

				// ダイアログ閉じる
				dismissNetDialog();
				break;
			}
			// New columns are stored, then page 1 is fetched while reusing the open dialog.
			case STATUS_GET_GRID_XML: {
				// グリッドデータのセット
				mGridData = (EntityGridData) response;

				// グリッドXMLを受け取った時の動作
				doGetEntityObjects(1, false);

				break;
			}
			// A sitemap view chains a silent detail-form request; any other view opens the form
			// screen with the record's ids.
			case STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW: {
				// 値の切り替えが成功したのでアクティビティ起動
				FormDefinition form = (FormDefinition) response;

				// Sitemapの場合
				if (form.isSitemap()) {
					// Kept so the detail-form response opens SitemapActivity with this navigation
					// data.
					mNavigationData = form;

					// 詳細情報のフォーム取得を行う
					doGetEntityObjectDetailForm(mTargetEntityObject.getEntityId(), mTargetEntityObject.getObjectId(), true);

					// The break skips the dismissal below, leaving the dialog open for the chained
					// form request.
					break;
				} else {

					Intent data = new Intent(CrmEntityListActivity.this, EntityObjectFormActivity.class);

					data.putExtra("FormData", form);
					data.putExtra("EntityId", mTargetEntityObject.getEntityId());
					data.putExtra("ObjectId", mTargetEntityObject.getObjectId());

					// Started for a result so that returning from the form reloads page 1.
					startActivityForResult(data, RESULT_FOR_ENTITY_FORM);
				}

				// The record is no longer needed once its screen has started.
				mTargetEntityObject = null;

				// ダイアログ閉じる
				dismissNetDialog();

				break;
			}
			case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM: {

				// 通常のビュー取得処理の場合
				FormDefinition form = (FormDefinition) response;
				Intent data;

				// Navigation data from a prior sitemap detail view selects the sitemap screen;
				// otherwise the form screen opens.
				if (mNavigationData != null) {
					data = new Intent(CrmEntityListActivity.this, SitemapActivity.class);

					data.putExtra("IsSitemap", false);
					data.putExtra("NavigationData", mNavigationData);

					// 必要なパラメータをここで渡す
					data.putExtra("FormData", form);
					data.putExtra("ObjectId", mTargetObjectId);
					// The pending entity id is passed under the "RelationId" key.
					data.putExtra("RelationId", mTargetEntityId);

					// Started without a result, so returning from it does not reload the list.
					startActivity(data);

					// 表示終了
					mNavigationData = null;
				} else {

					data = new Intent(CrmEntityListActivity.this, EntityObjectFormActivity.class);

					data.putExtra("FormData", form);
					data.putExtra("EntityId", mTargetEntityId);
					data.putExtra("ObjectId", mTargetObjectId);

					// 終了したら再度リスト取得する為にここでリクエスト
					startActivityForResult(data, RESULT_FOR_ENTITY_FORM);
				}

				// Cleared in both branches so no record lingers from a detail-view chain.
				mTargetEntityObject = null;

				// ダイアログ閉じる
				dismissNetDialog();

				break;
			}
			// Any other status code just closes the dialog.
			default: {
				// dismiss
				dismissNetDialog();
				break;
			}
		}

		// Reports that the response was handled.
		return true;
	}

	/**
	 * Reads the list state stored under this class in the application object; if none exists, the
	 * state set up in onCreate stays.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// SitemapDataの取得
		mSitemap = (AreaCollection) getGlobalObject("SitemapResponse");

		// 一覧情報の取得
		ListState listState = (ListState) mApplication.restoreInstance(getClass());

		// Without saved state, nothing is restored and the table keeps what onCreate built.
		if (listState == null) { return; }

		// データを更新する
		mWorkspaceData = listState.getWorkspaceData();
		mGridData = listState.getGridData();
		mEntityObjects = listState.getEntityObjects();
		mIsAccocMode = listState.isAccocMode();
		mEntityId = listState.getEntityId();
		mRelationId = listState.getRelationId();
		mTotalCount = listState.getTotalCount();
		mCurrentPage = listState.getCurrentPage();
		mSearchCondition = listState.getSearchCondition();
		mDateFilterId = listState.getDateFilterId();
		mSuperFilterId = listState.getSuperFilterId();
		mViewFilterId = listState.getViewFilterId();

		// 状態遷移を元に戻す
		mAdapter.updateEntityList(mEntityObjects.getObjects());
		// Rows are redrawn only when a controller exists, that is, when onCreate had both
		// workspace and grid data.
		if (mViewController != null) {
			mViewController.createRowView();
		}

		// Paging buttons are recomputed from the restored page and total count.
		handlePrevNext();

		mVScroll.fullScroll(View.FOCUS_UP);
		mHScroll.fullScroll(View.FOCUS_LEFT);
	}

	/**
	 * Stores the committed list state in the application object under this class, not in the
	 * Bundle; the pending mTarget* fields are not part of it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ListState listState = new ListState();

		listState.setWorkspaceData(mWorkspaceData);
		listState.setGridData(mGridData);
		listState.setEntityObjects(mEntityObjects);
		listState.setTotalCount(mTotalCount);
		listState.setCurrentPage(mCurrentPage);
		listState.setSearchCondition(mSearchCondition);
		listState.setAccocMode(mIsAccocMode);
		listState.setEntityId(mEntityId);
		listState.setRelationId(mRelationId);
		listState.setDateFilterId(mDateFilterId);
		listState.setSuperFilterId(mSuperFilterId);
		listState.setViewFilterId(mViewFilterId);

		mApplication.saveInstance(getClass(), listState);

		super.onSaveInstanceState(outState);
	}

}
