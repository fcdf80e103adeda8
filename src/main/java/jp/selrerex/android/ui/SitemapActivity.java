/*
 * Builds a tree of expandable rows, either from the sitemap held in the global object
 * "SitemapResponse" (areas, then groups, then sub-areas) or from a navigation form definition
 * passed in the intent, and on layouts with a right pane draws an entity grid or a form beside it.
 * Tapping a supported sub-area opens the form activity, or fetches a month of appointments for the
 * calendar activity, or starts a chain of requests: workspace, then grid definition, then entity
 * objects (plain or associated), ending in the entity list activity. Each request goes through
 * startNetAccess with a status code; doNetAccess maps the code to a service call and postNetAccess
 * stores the result in the plain or assoc fields, chosen by mIsAssocMode, before issuing the next
 * request. Key fields are copied into a PageData stored through the application object and read
 * back on restore.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.PageData;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ExpandableItemViews;
import jp.selrerex.android.ui.util.IconResolver;
import jp.selrerex.android.ui.view.CrmEntityListAdapter;
import jp.selrerex.android.ui.view.EntityGridController;
import jp.selrerex.android.ui.view.EntityObjectFormControl;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.form.AppointmentList;
import jp.selrerex.common.data.form.Attribute;
import jp.selrerex.common.data.form.AreaCollection;
import jp.selrerex.common.data.form.AreaGroup;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.DateRange;
import jp.selrerex.common.data.form.EntityGridData;
import jp.selrerex.common.data.form.FormDefinition;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.ViewDescriptor;
import jp.selrerex.common.data.form.ViewFilterRequest;
import jp.selrerex.common.data.form.ViewGroup2;
import jp.selrerex.common.data.form.ViewType;
import jp.selrerex.common.data.form.Workspace;
import jp.selrerex.common.data.form.WorkspaceRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * サイトマップ(またはナビゲーション)をツリー表示するActivity
 */
public class SitemapActivity extends TimerBaseActivity {
	private static final String TAG = "SitemapActivity";
	/**
	 * Intent extra keys shared with the activities that start this one; FORM_DATA_KEY is also the
	 * key for the form sent to, and returned from, EntityObjectFormActivity.
	 */
	public static final String FORM_DATA_KEY = "FormData";
	public static final String DISPLAY_BOOLEAN_KEY = "IsSitemap"; // サイトマップを表示するか
	public static final String NAVIGATION_DATA_KEY = "NavigationData";
	public static final String OBJECT_ID_KEY = "ObjectId";
	public static final String RELATION_ID_KEY = "RelationId";
	/**
	 * Request code for starting EntityObjectFormActivity; onActivityResult matches it to take the
	 * updated form back.
	 */
	public static final int RESULT_FOR_UPDATEFORM = 10;

	/**
	 * Status codes passed to startNetAccess and switched on by doNetAccess and postNetAccess; the
	 * list chain runs 100, then 110, then 120 or 130, while 140 is a single request.
	 */
	public static final int STATUS_GET_WORKSPACE = 100;
	public static final int STATUS_GET_GRID_XML = 110;
	public static final int STATUS_GET_ENTITY_OBJECTS = 120;
	public static final int STATUS_GET_ASSOC_ENTITY_OBJECTS = 130;
	public static final int STATUS_GET_SCHEDULED_OBJECT_LIST = 140;

	/**
	 * Besides building the tree, supplies the provider number that every request in this class
	 * carries.
	 */
	private AreaCollection mSitemap;
	/**
	 * Overwritten in onCreate from the intent, where the default is false.
	 */
	private boolean mIsSitemap = true;
	/**
	 * Read from the intent only outside sitemap mode; its group list becomes the top level of the
	 * tree.
	 */
	private FormDefinition mNavigationData;
	private LayoutInflater mInflater;
	private ViewGroup mTopContainer;
	/**
	 * Null on layouts without a right pane, which turns off drawRightPane and the weighted width
	 * in setViewWidth.
	 */
	private ViewGroup mRightPaneContainer;
	// Activity遷移
	private Workspace mWorkspaceData = null;
	/**
	 * Results of the plain list chain; in sitemap mode drawRightPane draws the grid from mGridData
	 * and mEntityObjects.
	 */
	private EntityGridData mGridData = null;
	private SearchResult mEntityObjects = null;

	/**
	 * Set by doGetEntityObjects and read at each step of postNetAccess to pick the plain or the
	 * assoc field set.
	 */
	private boolean mIsAssocMode = false;
	private Workspace mAssocWorkspaceData = null;
	private EntityGridData mAssocGridData = null;
	private SearchResult mAssocEntityObjects = null;
	/**
	 * These three come from the intent in navigation mode; they feed the form activity and the
	 * assoc search request.
	 */
	private FormDefinition mFormData;
	private String mObjectId;
	private String mRelationId;
	private boolean mOnDispatch = false; // ダブルタップ防止用
	/**
	 * Start date of the range requested by doGetSchedule, handed on to the calendar activity as
	 * "TargetMonth".
	 */
	private Calendar mTargetMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below, or the lookups return null.
		setContentView(LayoutIds.sitemap);
		setInstanceDataName();

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// インテントからデータを取得
		Intent intent = getIntent();
		// With a default of false, the sitemap tree is drawn only when the caller sets this extra
		// to true.
		mIsSitemap = intent.getBooleanExtra(DISPLAY_BOOLEAN_KEY, false);

		// サイトマップデータを取得
		mSitemap = (AreaCollection) getGlobalObject("SitemapResponse");
		// In sitemap mode these stay null, so FORM sub-areas only log and the right pane shows no
		// form.
		if (!mIsSitemap) {
			mNavigationData = (FormDefinition) intent.getSerializableExtra(NAVIGATION_DATA_KEY);
			mFormData = (FormDefinition) intent.getSerializableExtra(FORM_DATA_KEY);
			mObjectId = intent.getStringExtra(OBJECT_ID_KEY);
			mRelationId = intent.getStringExtra(RELATION_ID_KEY);
		}

		// サイトマップと右リストのペイン幅を設定
		mTopContainer = (ViewGroup) findViewById(IdRes.Sitemap_Tree).findViewById(
				IdRes.Tree_TopContainer);
		// May be null; setViewWidth reads both containers, so both must be assigned before it
		// runs.
		mRightPaneContainer = (ViewGroup) findViewById(IdRes.Sitemap_RightPane);
		setViewWidth();
		// A spacer the height of the activity header goes first and a plain spacer after the rows,
		// so the rows sit between them.
		PaddingView pv = new PaddingView(this);
		pv.setMinimumHeight(getResources().getDimensionPixelSize(DimenRes.ActivityHeaderPadding));
		mTopContainer.addView(pv);

		// サイトマップを構築
		if (mIsSitemap) {
			createAreaView();
		} else if (mNavigationData != null) {
			// ナビゲーションを構築
			createGroupView(mNavigationData.getGroupList(), mTopContainer);
		}
		mTopContainer.addView(new PaddingView(this));
	}

	/**
	 * アプリがシステム側でDestroyされた場合にインスタンス変数を復元
	 *
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The Bundle is not read; the state comes from the PageData that onSaveInstanceState
		// stored under this class.
		PageData pd = (PageData) mApplication.restoreInstance(getClass());
		if (pd != null) {
			// The sitemap is read from the global object again, since it is not part of PageData.
			mSitemap = (AreaCollection) getGlobalObject("SitemapResponse");
			// インスタンス変数の復元
			mWorkspaceData = pd.getWorkspaceData();
			mGridData = pd.getGridData();
			mEntityObjects = pd.getEntityObjects();

			// 画面の再構築
			mIsSitemap = pd.isSitemap();
			mNavigationData = pd.getNavigationData();
			mFormData = pd.getFormData();

			// removeAllViews drops the tree built in onCreate so the rows are not added twice;
			// without a sitemap the tree from onCreate is left as it is.
			if (mSitemap != null) {
				// サイトマップを構築
				mTopContainer.removeAllViews();
				PaddingView pv = new PaddingView(this);
				pv.setMinimumHeight(getResources().getDimensionPixelSize(
						DimenRes.ActivityHeaderPadding));
				mTopContainer.addView(pv);

				// サイトマップを構築
				if (mIsSitemap) {
					createAreaView();
				} else if (mNavigationData != null) {
					// ナビゲーションを構築
					createGroupView(mNavigationData.getGroupList(), mTopContainer);
				}
				mTopContainer.addView(new PaddingView(this));
			}
		}
	}

	/**
	 * アプリが一時停止状態になった場合にインスタンス変数を保存
	 *
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Copies the workspace, grid, objects, mode flag, navigation data and form into a
		// PageData.
		PageData pd = new PageData();
		// インスタンス変数を保存
		pd.setWorkspaceData(mWorkspaceData);
		pd.setGridData(mGridData);
		pd.setEntityObjects(mEntityObjects);
		pd.setSitemap(mIsSitemap);
		pd.setNavigationData(mNavigationData);
		pd.setFormData(mFormData);
		// 必ず保存先は指定すること
		mApplication.saveInstance(getClass(), pd);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 右ペインがある場合は一覧を表示する
	 *
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// スマートフォンの場合、右ペインは無い
		if (mRightPaneContainer != null) {
			// Redrawn on each resume, so results stored by postNetAccess or a form returned
			// through onActivityResult, which runs before onResume, show up in the pane.
			drawRightPane();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_UPDATEFORM: {
				// EntityObjectFormActivityから戻ってきた場合
				mFormData = (FormDefinition) data.getSerializableExtra(FORM_DATA_KEY);
				break;
			}
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 子階層のツリーを再帰的に閉じる
	 * @param parentView
	 */
	final void collapseChildTree(ViewGroup parentView) {
		// Hides the child container of this row and of every descendant row and resets their
		// expander icons, so reopening a row shows its direct children closed; views whose tag is
		// not an ExpandableItemViews stop the walk.
		if (parentView == null)
			return;

		ExpandableItemViews itemView = (ExpandableItemViews) parentView.getTag();
		if (itemView == null)
			return;

		// 非表示
		ViewGroup childView = itemView.getChild();
		int childCount = childView.getChildCount();
		// Rows with an empty child container keep their icon and visibility.
		if (childCount > 0) {
			itemView.getExpanderButton().setImageResource(DrawableRes2.tree_expand);
			childView.setVisibility(View.GONE);

			for (int cIdx = 0; cIdx < childCount; cIdx++) {
				collapseChildTree((ViewGroup) childView.getChildAt(cIdx));
			}
		}
	}

	// サイトマップをリスト表示
	private void createAreaView() {
		// Adds one row per area to the top container, with an icon resolved from the area id, the
		// area label, and its groups built inside the row's child container.
		if (mSitemap == null) {
			Log.e(TAG, "Sitemap data is null");
			return;
		}
		List<ViewGroup2> arealist = mSitemap.getAreaList();
		if (arealist == null) {
			Log.e(TAG, "Area list is null");
			return;
		}

		String iconUrl;
		ViewGroup itemView = null;
		for (ViewGroup2 area : arealist) {
			// The parent is passed only for layout params; the row is attached by the addView that
			// follows.
			itemView = inflateTreeItem(mTopContainer);
			mTopContainer.addView(itemView);
			ExpandableItemViews exTag = (ExpandableItemViews) itemView.getTag();
			ImageButton expandButton = exTag.getExpanderButton();
			expandButton.setVisibility(View.VISIBLE);
			iconUrl = area.getId();
			exTag.getItemImage().setImageResource(IconResolver.getAreaImage(iconUrl));
			exTag.getItemButton().setText(area.getLabel());

			// デフォルト状態(展開)
			if (area.isDefault()) {
				expandButton.setImageResource(DrawableRes2.tree_collapse);
				exTag.getChild().setVisibility(View.VISIBLE);
			}

			// エリア配下のグループを作成
			createGroupView(area.getGroupList(), exTag.getChild());
		}
	}

	/**
	 * groupViewを踏まえたグループ一覧をカテゴリー以下に作成
	 * @param groupList
	 * @param parentView 親
	 */
	private void createGroupView(List<AreaGroup> groupList, ViewGroup parentView) {
		// Used for the groups under an area and, in navigation mode, for the top level; group rows
		// hide the icon but keep the expander.
		if (groupList == null || parentView == null) {
			Log.e(TAG, "Group list or paret view is null");
			return;
		}

		ViewGroup itemView;
		for (AreaGroup group : groupList) {
			itemView = inflateTreeItem(parentView);
			parentView.addView(itemView);
			ExpandableItemViews exTag = (ExpandableItemViews) itemView.getTag();
			ImageButton expandButton = exTag.getExpanderButton();
			expandButton.setVisibility(View.VISIBLE);
			exTag.getItemImage().setVisibility(View.GONE);
			exTag.getItemButton().setText(group.getLabel());

			// デフォルト状態(展開)
			if (group.isDefault()) {
				expandButton.setImageResource(DrawableRes2.tree_collapse);
				exTag.getChild().setVisibility(View.VISIBLE);
			}

			// サブエリアを配下に作成
			createSubAreaView(group, exTag.getChild());
		}
	}

	/**
	 * グループ配下にサブエリア一覧を作成
	 * @param group
	 * @param parentView 親
	 */
	private void createSubAreaView(AreaGroup group, ViewGroup parentView) {
		// Sub-areas are leaf rows: the expander is hidden and only the icon, label and click
		// handling are set.
		if (group == null || parentView == null) {
			Log.e(TAG, "group or parent view is null");
			return;
		}
		List<ViewDescriptor> vds = group.getSubAreaList();
		if (vds == null) {
			Log.e(TAG, "subarea list is null");
			return;
		}

		ViewGroup itemView;
		for (final ViewDescriptor vd : vds) {
			itemView = inflateTreeItem(parentView);
			parentView.addView(itemView);
			ExpandableItemViews exTag = (ExpandableItemViews) itemView.getTag();
			exTag.getExpanderButton().setVisibility(View.GONE);
			ImageView iconImage = exTag.getItemImage();

			int resId = IconResolver.getSubAreaImage(vd.getIconUrl());
			// An unknown icon is only logged; the fallback image it maps to is still shown.
			if (resId == IconResolver.UNKNOWN_IMAGE) {
				Log.w(TAG, String.format("Unknown ICON : subarea url[%s] entityId[%s]",
						vd.getIconUrl(), vd.getEntityId()));
			}
			iconImage.setImageResource(resId);

			Button btn = exTag.getItemButton();
			btn.setText(vd.getLabel());

			// 対応ビュー以外はクリック不可にする
			if (isSupportedView(vd.getViewType())) {
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dispatchBy(vd);
					}
				});
			} else {
				btn.setClickable(false);
				btn.setFocusable(false);
				btn.setFocusableInTouchMode(false);
			}
		}
	}

	// サブエリアのビュー種別に応じて通信・画面遷移を行う
	final void dispatchBy(ViewDescriptor viewDescriptor) {

		// Routes a tapped sub-area by view type: LIST starts the list chain, FORM opens the form
		// activity, CALENDAR fetches the schedule.
		if (viewDescriptor == null)
			return;

		// Taps are ignored while the flag is set; it is set below and cleared when this method
		// ends.
		if (this.mOnDispatch)
			return;

		this.mOnDispatch = true;

		String id = viewDescriptor.getWorkspaceId();
		switch (viewDescriptor.getViewType()) {
		case LIST: {
			if (!StringUtils.isEmpty(id)) {
				// A sub-type of "assoc", in any letter case, runs the chain in assoc mode, which
				// adds the object and relation ids to the search.
				if ("assoc".equalsIgnoreCase(viewDescriptor.getSubType()))
					this.doGetEntityObjects(id, true);
				else
					this.doGetEntityObjects(id, false);
			} else {
				Log.e(TAG, "workspace id is null or empty on dispatch event");
			}
			break;
		}
		case FORM: {
			// The form exists only in navigation mode, where it came from the intent or from the
			// last form activity result.
			if (mFormData != null) {
				Intent intent = new Intent(this, EntityObjectFormActivity.class);
				intent.putExtra(FORM_DATA_KEY, mFormData);
				// 確実にObjectIdを渡す
				intent.putExtra(OBJECT_ID_KEY, mObjectId);
				// The relation id is passed under "EntityId" only when the intent supplied one.
				if (mRelationId != null) {
					intent.putExtra("EntityId", mRelationId);
				}
				startActivityForResult(intent, RESULT_FOR_UPDATEFORM);

			} else {
				Log.e(TAG, "I have not form data");
			}
			break;
		}
		case CALENDAR: {
			doGetSchedule();
			break;
		}
		default: {
			Log.e(TAG, String.format("try to dispatch the unsupported type[%s]",
					viewDescriptor.getViewType().toString()));
		}
		}
		this.mOnDispatch = false;
	}

	/**
	 * True only for LIST, FORM and CALENDAR, the same types dispatchBy handles; every other
	 * ViewType returns false, so a new type has to be added in both places.
	 */
	private boolean isSupportedView(ViewType viewType) {
		boolean ret = false;
		switch (viewType) {
		case LIST:
			ret = true;
			break;
		case FORM:
			ret = true;
			break;
		case CALENDAR:
			ret = true;
			break;
		}

		return ret;
	}

	/**
	 * Builds one row collapsed: expand icon, mail count hidden, child container gone, and the
	 * views stored in an ExpandableItemViews tag that the other methods read back.
	 */
	private ViewGroup inflateTreeItem(ViewGroup parent) {

		// attachToRoot is false, so the caller adds the row itself.
		ViewGroup itemView = (ViewGroup) mInflater.inflate(LayoutIds.treeview_item, parent, false);

		final ImageButton expander = (ImageButton) itemView
				.findViewById(IdRes.TreeViewItem_ExpandBtn);
		expander.setImageResource(DrawableRes2.tree_expand);

		ImageView itemImage = (ImageView) itemView.findViewById(IdRes.TreeViewItem_ItemImage);
		Button itemButton = (Button) itemView.findViewById(IdRes.TreeViewItem_ItemText);
		TextView mailText = (TextView) itemView.findViewById(IdRes.TreeViewItem_MailNum);
		mailText.setVisibility(View.GONE);

		final ViewGroup childContainer = (ViewGroup) itemView
				.findViewById(IdRes.TreeViewItem_ChildContainer);
		childContainer.setVisibility(View.GONE);

		final ViewGroup item = itemView;

		// 展開ボタンタップ
		expander.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing a row also collapses its descendants through collapseChildTree; opening
				// shows only the direct children.
				if (childContainer.getVisibility() == View.VISIBLE) { // 展開期には閉じる
					expander.setImageResource(DrawableRes2.tree_expand);
					childContainer.setVisibility(View.GONE);
					// 子階層のTreeViewも非表示
					collapseChildTree(item);
				} else { // 閉じている時は開く
					expander.setImageResource(DrawableRes2.tree_collapse);
					childContainer.setVisibility(View.VISIBLE);
				}
			}
		});

		itemView.setTag(new ExpandableItemViews(expander, itemImage, itemButton, mailText,
				childContainer));
		return itemView;
	}

	/**
	 * Gives the tree the full display width on a single pane, otherwise the first child's share of
	 * the summed weights. With weights 1 and 2 on a 1080-pixel display, weightSum is 3 and the
	 * tree gets 1080 × 1/3 = 360 pixels.
	 */
	private void setViewWidth() {
		// ペインの比率に応じて幅を設定
		LinearLayout rootView = (LinearLayout) findViewById(IdRes.SitemapRoot);

		Log.v(getClass().getSimpleName(),
				String.format("child view count of RootView [%d]", rootView.getChildCount()));
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();

		if (rootView.getChildCount() < 2 || mRightPaneContainer == null) {
			mTopContainer.setMinimumWidth(width);
			return;
		}

		float weightSum = 0;
		LayoutParams lp;
		for (int index = 0; index < rootView.getChildCount(); index++) {
			lp = (LayoutParams) rootView.getChildAt(index).getLayoutParams();
			weightSum += lp.weight;
		}
		lp = (LayoutParams) rootView.getChildAt(0).getLayoutParams();
		// The cast truncates any fraction of a pixel.
		int paneWidth = (int) (width * (lp.weight / weightSum));

		mTopContainer.setMinimumWidth(paneWidth);
	}

	/**
	 * Clears the right pane and redraws it from the current fields: the grid in sitemap mode, the
	 * form otherwise.
	 */
	private void drawRightPane() {

		if (mRightPaneContainer == null)
			return;

		// 初期化
		mRightPaneContainer.removeAllViews();

		// サイトマップ表示の場合
		if (mIsSitemap) {
			// In sitemap mode the pane stays empty until a plain list chain has stored a grid
			// definition.
			if (mGridData != null) {
				// EntityList表示用のViewを挿入
				View view1 = mInflater.inflate(LayoutIds.crm_entitylist, mRightPaneContainer, true);
				ViewGroup container = (ViewGroup) view1;

				TableLayout table = (TableLayout) container
						.findViewById(IdRes.CrmEntityList_Table);
				LinearLayout header = (LinearLayout) findViewById(IdRes.CrmEntityList_Header);

				EntityGridController gridController = new EntityGridController(this, table, header);
				List<Attribute> attrList = mGridData.getAttributes();
				// An empty list lets the headers be drawn when no objects are held; rows are drawn
				// only when objects exist.
				List<CrmRecord> objList = (mEntityObjects != null) ? mEntityObjects.getObjects()
						: new ArrayList<CrmRecord>();
				gridController.setAdapter(new CrmEntityListAdapter(this, attrList, objList, getScaleLevel()));
				gridController.createHeaders();
				if (mEntityObjects != null)
					gridController.createRowView();
			}
		} else {
			// 選択されたナビゲーションに属するFormのレイアウトを作成。
			if (mFormData != null) {
				ViewGroup container = (ViewGroup) mInflater.inflate(LayoutIds.crmentity_form,
						mRightPaneContainer, true);
				ViewGroup tabContainer = (ViewGroup) container
						.findViewById(IdRes.CrmEntityForm_TabContainer);
				ViewGroup formContainer = (ViewGroup) container
						.findViewById(IdRes.CrmEntityForm_FormContainer);
				String serverVersion = mApplication.getServerVersion();
				EntityObjectFormControl formControl = new EntityObjectFormControl(this,
						tabContainer, formContainer, serverVersion, getScaleLevel());
				formControl.createTabs(mFormData.getFormView().getTabList());
				// The form opens on the first tab, index 0.
				formControl.createFormView(mFormData.getFormView().getTabList(), 0);
			}
		}
	}

	private void doGetEntityObjects(String workspaceId, boolean mode) {
		// Starts the list chain with a workspace request; the mode is stored so every later step
		// in postNetAccess routes its result.
		if (mSitemap == null || StringUtils.isEmpty(workspaceId)) {
			Log.e(TAG, "sitemap or workspace ID is null");
			return;
		}
		this.mIsAssocMode = mode;

		// 共通項目を取得
		int pno = mSitemap.getProviderNo();
		String sessionId = getSessionId();

		// WorkSpaceを取得
		WorkspaceRequest requestParam = new WorkspaceRequest(sessionId, pno, workspaceId);
		// The progress dialog opened here is retitled at each step and dismissed at the end of
		// postNetAccess.
		showNetDialog(getString(StringRes2.NetDialog_GetWorkspace));
		startNetAccess(STATUS_GET_WORKSPACE, requestParam);
	}

	/**
	 * Requests appointments from the base date through one month minus one day; starting on the
	 * 1st of a month, toDate ends on the last day of that month.
	 */
	private void doGetSchedule() {
		String sessionId = getSessionId();
		int pno = mSitemap.getProviderNo();
		Calendar fromDate = DateUtil.getBaseDate(1);
		Calendar toDate = (Calendar) fromDate.clone();
		toDate.add(Calendar.MONTH, 1);
		toDate.add(Calendar.DAY_OF_MONTH, -1);
		mTargetMonth = fromDate;
		DateRange param = new DateRange(sessionId, pno, fromDate, toDate);
		showNetDialog(getString(StringRes2.NetDialog_GetScheduledObjectList));
		startNetAccess(STATUS_GET_SCHEDULED_OBJECT_LIST, param);
	}

	@Override
	protected ApiResponse doNetAccess(int what, ApiRequest params) throws NetAccessException {

		// Runs the service call for each status code, casting the request to the type its issuer
		// built; other codes go to the superclass.
		switch (what) {
		// Workspaceの取得
		case STATUS_GET_WORKSPACE:
			return getWorkspace((WorkspaceRequest) params);

			// Gridを取得
		case STATUS_GET_GRID_XML:
			return getGridXml((ViewFilterRequest) params);

			// EntityObjectを取得
		case STATUS_GET_ENTITY_OBJECTS:
			return getEntityObjects((SearchRequest) params);

			// AssocEntityObjectを取得
		case STATUS_GET_ASSOC_ENTITY_OBJECTS:
			return getAssocEntityObjects((SearchRequest) params);
		
		// スケジューラの取得
		case STATUS_GET_SCHEDULED_OBJECT_LIST:
			return getScheduledObjectList((DateRange) params);
		}

		return super.doNetAccess(what, params);
	}

	@Override
	protected boolean postNetAccess(int what, ApiResponse result) {

		// When the superclass reports a failure, the plain workspace, grid and objects are cleared
		// and the chain ends.
		if (!super.postNetAccess(what, result)) {
			// 通信に失敗した場合は取得済みのデータを破棄する
			this.mWorkspaceData = null;
			this.mGridData = null;
			this.mEntityObjects = null;
			return false;
		}

		String sessionId = getSessionId();
		int pno = mSitemap.getProviderNo();

		// 以下の処理はHTTP通信に成功時のみ実行
		// 次のリクエストを生成
		switch (what) {
		// Workspaceの取得
		case STATUS_GET_WORKSPACE: {

			Workspace responseData = (Workspace) result;
			Workspace wSpace = null;
			// Assoc用か否かで領域を分ける
			if (!mIsAssocMode) {
				this.mWorkspaceData = responseData;
				wSpace = this.mWorkspaceData;
			} else {
				this.mAssocWorkspaceData = responseData;
				wSpace = this.mAssocWorkspaceData;
			}

			// DefaultViewItemが無い場合はViewFilterIdを使用
			String filterId = wSpace.getDefaultViewItem();
			// Falls back to the view filter id when there is no default view item.
			if (StringUtils.isEmpty(filterId)) {
				filterId = wSpace.getViewFilterId();
			}

			// ViewFilterIdに紐づくXMLを取得
			if (!StringUtils.isEmpty(filterId)) {
				ViewFilterRequest requestParam = new ViewFilterRequest(sessionId, pno, filterId);
				updateNetDialogMessage(getString(StringRes2.NetDialog_GetGridXml));
				startNetAccess(STATUS_GET_GRID_XML, requestParam);
				// Returning early keeps the progress dialog open for the next step.
				return true;
			} else {
				// ViewFilterIdがnullの場合は、GridXmlの取得ができないため、最終的なリストの取得もできない
				// この場合、初期化
				this.mWorkspaceData = null;
				this.mAssocWorkspaceData = null;
			}
		}
			break;
		case STATUS_GET_GRID_XML: {
			EntityGridData responseData = (EntityGridData) result;
			Workspace wSpace = null;

			// Assoc用か否かで領域を分ける
			if (!mIsAssocMode) {
				this.mGridData = responseData;
				wSpace = this.mWorkspaceData;
			} else {
				this.mAssocGridData = responseData;
				wSpace = this.mAssocWorkspaceData;
			}
			// 絞り込みに使うViewFilterIdを決定
			String filterId = wSpace.getDefaultViewItem();
			// サイトマップからのアクセスでない場合はViewFilterIdを使用
			if (!mIsSitemap || StringUtils.isEmpty(filterId)) {
				filterId = wSpace.getViewFilterId();

			}

			// 日付で絞り込むフィルタ(Sitemapからのアクセス時のみ)
			String dateItemId = wSpace.getDefaultDateItem();
			// Assoc時の関連キー
			String relKey = wSpace.getRelationKey();

			// 配列に格納
			ArrayList<String> filterIds = new ArrayList<String>(2);
			if (!StringUtils.isEmpty(filterId)) {
				filterIds.add(filterId);
			}
			if (mIsSitemap && !StringUtils.isEmpty(dateItemId)) {
				filterIds.add(dateItemId);
			}

			String entityId = wSpace.getEntityId();
			// CRM_EntityObjectsを取得
			SearchRequest requestParam = new SearchRequest(sessionId, pno);
			// Asks for the first page of 30 rows and the total count.
			requestParam.setEntityId(entityId).setFilterIds(filterIds)
			.setCount(30).setPage(1).setCheckTotalCount(true);
			// AssocモードとSitemapモードの使い分け
			if (!mIsAssocMode) {
				// SitemapモードはEntityObjectsを取得
				updateNetDialogMessage(getString(StringRes2.NetDialog_GetEntityObjects));
				startNetAccess(STATUS_GET_ENTITY_OBJECTS, requestParam);
				return true;
			} else {
				// Assocモードの場合は、AssocEntityObjects取得
				requestParam.setObjectId(mObjectId);
				requestParam.setRelationEntityId(mRelationId);
				requestParam.setRelationKey(relKey);
				updateNetDialogMessage(getString(StringRes2.NetDialog_GetAssocEntityObjects));
				startNetAccess(STATUS_GET_ASSOC_ENTITY_OBJECTS, requestParam);
				return true;
			}
		}

		// スケジューラの取得
		case STATUS_GET_SCHEDULED_OBJECT_LIST: {
			// The appointment list and start date go to the calendar activity; the break then
			// leads to dismissing the dialog.
			final AppointmentList al = (AppointmentList) result;
			Intent intent = new Intent(this, CrmCalendarActivity.class);
			intent.putExtra("TargetMonth", mTargetMonth); 
			intent.putExtra("ScheduledResponse", al);
			startActivity(intent);
		}
			break;

		// EntityObjectを取得
		case STATUS_GET_ENTITY_OBJECTS:
		// Both object steps share this handling; mIsAssocMode picks which stored workspace and
		// grid go with the result.
		case STATUS_GET_ASSOC_ENTITY_OBJECTS: {
			SearchResult responseData = (SearchResult) result;
			SearchResult oList = null;
			Workspace wSpace = null;
			EntityGridData gData = null;
			// Assoc用か否かで領域を分ける
			if (!mIsAssocMode) {
				this.mEntityObjects = responseData;
				oList = this.mEntityObjects;
				wSpace = this.mWorkspaceData;
				gData = this.mGridData;
			} else {
				this.mAssocEntityObjects = responseData;
				oList = this.mAssocEntityObjects;
				wSpace = this.mAssocWorkspaceData;
				gData = this.mAssocGridData;
			}

			// EntityListActivityへの遷移
			Intent intent = new Intent(this, CrmEntityListActivity.class);

			// これでEntityListActivity側には必要な通信結果がわたるはず
			intent.putExtra("WorkSpaceResponse", wSpace);
			intent.putExtra("GridResponse", gData);
			intent.putExtra("EntityObjectsResponse", oList);
			intent.putExtra("IsAssocMode", mIsAssocMode);
			intent.putExtra("IsSitemapMode", mIsSitemap);
			intent.putExtra(OBJECT_ID_KEY, mObjectId);
			if (mIsAssocMode) {
				intent.putExtra("ReationEntityId", mRelationId);
			}

			startActivity(intent);

			// 値を保持する必要が無い場合は、nullにしておく
			if (mIsAssocMode) {
				this.mAssocWorkspaceData = null;
				this.mAssocGridData = null;
				this.mAssocEntityObjects = null;
			}
		}
			break;
		}
		// Reached when a chain ends, whether by opening an activity or by a missing filter id.
		dismissNetDialog(); // 全ての通信が終了しているので・・・
		return true;
	}

	private Workspace getWorkspace(WorkspaceRequest requestParam) throws HttpException,
			ConnectionException2, ServerException {
		// Each request fetches a CrmService instance and returns the service result unchanged;
		// service exceptions pass up to the caller.
		CrmService proxy = getDataAccessInstance(CrmService.class);
		Workspace responseData = proxy.getWorkspace(requestParam);

		return responseData;
	}

	private EntityGridData getGridXml(ViewFilterRequest requestParam) throws HttpException,
			ConnectionException2, ServerException {
		CrmService proxy = getDataAccessInstance(CrmService.class);
		EntityGridData responseData = proxy.getGridXml(requestParam);

		return responseData;
	}

	private SearchResult getEntityObjects(SearchRequest requestParam) throws HttpException,
			ConnectionException2, ServerException {
		// Used for the plain list; the assoc variant below differs only in the service method it
		// calls.
		CrmService proxy = getDataAccessInstance(CrmService.class);
		SearchResult responseData = proxy.getEntityObjects(requestParam);

		return responseData;
	}

	private SearchResult getAssocEntityObjects(SearchRequest requestParam) throws HttpException,
			ConnectionException2, ServerException {
		CrmService proxy = getDataAccessInstance(CrmService.class);
		SearchResult responseData = proxy.getAssocEntityObjects(requestParam);

		return responseData;
	}

	private AppointmentList getScheduledObjectList(DateRange range) throws HttpException,
			ConnectionException2, ServerException {
		// Returns the appointments for the requested date range to the calendar step of
		// postNetAccess.
		CrmService proxy = getDataAccessInstance(CrmService.class);
		return proxy.getScheduledObjectList(range);
	}
}
