/*
 * Shows lookup search results, passed in by the caller through Intent extras, as a grid of header
 * columns and rows, where the user ticks records and sends the chosen ones back. onCreate reads
 * the extras, builds an EntityGridController that draws into the header and table areas, and
 * builds a CrmEntityListAdapter that holds the records and the per-row checkbox list. Both
 * handlers and the click listener share the adapter and the controller. A posted task warns once
 * when the total count exceeds 100. The warning flag and the checkbox list are saved to
 * mApplication and restored when the Activity is recreated.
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

import jp.selrerex.android.data.file.LookupSearchState;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.CrmEntityListAdapter;
import jp.selrerex.android.ui.view.EntityGridController;
import jp.selrerex.android.ui.view.EntityListMode;
import jp.selrerex.android.ui.view.ItemClickListener;
import jp.selrerex.common.data.form.Attribute;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.EntityGridData;
import jp.selrerex.common.data.form.SearchResult;

/**
 * 高速参照の検索結果を表示するActivity<br>
 */
public class LookupSearchActivity extends TimerBaseActivity
{
	/** Activity間データ授受用key [Intent用] */
	public static final String LOOKUP_SEARCH_LIST_DATA  = "EntityObjectsResponse";
	/** Activity間データ授受用key [Intent用] */
	public static final String LOOKUP_SEARCH_RESULT = "SelectedData";
	/** Activity間データ授受用key [Intent用] */
	public static final String LOOKUP_SEARCH_GTID_DATA  = "GridResponse";
	/** Activity間データ授受用key [Intent用] */
	public static final String LOOKUP_SEARCH_MULTI_CHOICE  = "ChoiceModeBoolean";

	/** 「閲覧を開始する直前」に「100件以上を閲覧している時だけ」「1回」、警告を表示するためのフラグ */
	boolean mShowFirst = true;
	
	/**
	 * ログ用タグ
	 */
	private static final String	TAG = "LookupSearchActivity";

	/** ViewController */
	EntityGridController mViewController;
	/** SearchResultデータ */
	SearchResult mData;
	/** CrmEntityListAdapter */
	CrmEntityListAdapter mAdapter;
	/** 見出しカラムデータ */
	private EntityGridData mGridResponse;
	/**
	 * Both scroll views are reset to the top and the far left once the rows are built.
	 */
	private HorizontalScrollView   mHScroll;
	private ScrollView             mVScroll;
	private ViewGroup  mHeaderContainer;	/** 見出しエリア */
	private TableLayout   mTopContainer;	/** 本体エリア */
	/** 複数選択可能/単独選択の保持 */
	private boolean mMultipleChoice;


	/**
	* Activity生成時に呼ばれるメソッド
	* @param savedInstanceState
	*/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    // レイアウトファイル設定
		setContentView(LayoutIds.lookup_search);
		// インスタンスデータ名設定
		this.setInstanceDataName();
		
		// 各種レイアウト設定
		mHScroll = (HorizontalScrollView)findViewById(IdRes.CrmEntityList_HScroll);
		mVScroll = (ScrollView)findViewById(IdRes.CrmEntityList_VScroll);
		mHeaderContainer = (ViewGroup)findViewById(IdRes.CrmEntityList_Header);	/** 見出しエリア */
		mTopContainer = (TableLayout)findViewById(IdRes.CrmEntityList_Table);	/** 本体エリア */


		// -------------------- 遷移元から渡されたデータを取り出すためのIntent取得
		final Intent intent = getIntent();
		// 複数選択のフラグ
		mMultipleChoice = intent.getBooleanExtra(LOOKUP_SEARCH_MULTI_CHOICE, false);
		// 本体データ群取得
		mData = (SearchResult)intent.getSerializableExtra(LOOKUP_SEARCH_LIST_DATA);
		// 見出しカラム群取得
		mGridResponse = (EntityGridData)intent.getSerializableExtra(LOOKUP_SEARCH_GTID_DATA);
		// 本体データ一覧取得
		List<CrmRecord> objects = mData.getObjects();
		if(objects == null){
			objects = new ArrayList<CrmRecord>();
		}
		// 見出しカラム群取得
		List<Attribute> attributesGroup = mGridResponse.getAttributes();
		// The controller is created before the adapter's click listener, because the listener
		// calls mViewController to redraw checkboxes.
		mViewController = new EntityGridController(this, mTopContainer, mHeaderContainer);

		// The adapter and its click listener are created with the record list, which is empty
		// when the result carries none.
		if(objects != null){
			// 見出しカラム群取得
			List<Attribute> attr = mGridResponse.getAttributes();
			// CrmEntityListAdapterの生成
			mAdapter = new CrmEntityListAdapter(this, attr, objects, getScaleLevel(), (mMultipleChoice?EntityListMode.MODE_SELECT_MULTIPLE:EntityListMode.MODE_SELECT_SINGLE));
			// A tap toggles the checkbox flag at pos in the adapter, then redraws the checkbox
			// states. The two log lines print the boolean list before and after the toggle.
			mAdapter.setOnItemClickListener(new ItemClickListener() {
				@Override
				public void onItemClick(View v, int pos) {
					Log.i(this.getClass().getSimpleName(), mAdapter.getBooleanList()+"");
					mAdapter.toggleCheckbox(pos);
					Log.i(this.getClass().getSimpleName(), mAdapter.getBooleanList()+"");
					// Checkboxes are redrawn only when the adapter has a boolean list.
					if(mAdapter.getBooleanList() != null)
					{
						mViewController.updateCheckbox();
					}
				}} );
			// The controller needs the adapter before createHeaders and createRowView read from
			// it.
			mViewController.setAdapter(mAdapter);
		}
		// アダプターへ見出しカラム群と本体データを設定
		mAdapter.updateEntityList(attributesGroup, objects);
		// EntityGridControllerの見出しと行を作成
		if(mViewController != null)
		{
			// Headers are built before rows, both from the columns and records just given to the
			// adapter.
			mViewController.createHeaders();
			mViewController.createRowView();
		}
        // 縦スクロールバー最上段
        this.mVScroll.fullScroll(View.FOCUS_UP);
        // 横スクロールバー最左
        this.mHScroll.fullScroll(View.FOCUS_LEFT);

		
		// 初回表示時のみ、件数超過の警告を表示
        this.mTopContainer.post(new Runnable()
        		{
					@Override
					public void run() {
						// The check is strictly greater than, so a totalCount of 150 shows the
						// alert and 100 does not. Clearing mShowFirst stops a second alert, and
						// because the flag is saved and restored, a recreated Activity does not
						// repeat it. The task is posted to mTopContainer, so it runs on the UI
						// thread after onCreate finishes.
						if(mShowFirst && mData.getTotalCount() > 100) {
							mShowFirst = false;
							// 表示の表示件数を超ていた時は、警告表示
							String title = getString(StringRes2.Lookup_SearchResultTitle);
				            // The limit 100 is inserted into the localized message through its
				            // format specifier.
				            String message =  String.format(getString(StringRes2.Lookup_SearchOver), 100);
				            showAlert(title, message);
						}
					}
        		});

		
		

		// 「戻る」ボタン
		((Button)findViewById(IdRes.LookupSearch_Navigation).findViewById(IdRes.Navigation_BackBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// 「遷移元」へ結果を返却し終了
				setResult(RESULT_CANCELED);
				// Back returns RESULT_CANCELED with no data, so the caller gets no selection.
				finish();
			}			
		});
	    // 「決定」ボタン
	    ((Button)findViewById(IdRes.LookupSearch_Navigation).findViewById(IdRes.Navigation_DoneBtn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent result = new Intent();
				// When getSelectedObjects gives null, RESULT_OK is still returned, but without the
				// LOOKUP_SEARCH_RESULT extra, so the caller must allow for it being absent.
				ArrayList<CrmRecord> selectedObjs = mAdapter.getSelectedObjects();
				if(selectedObjs != null)
				{
					if(isDebugMode()){
						Log.v(TAG, String.format("result list size[%d]", selectedObjs.size()));
					}
					result.putExtra(LOOKUP_SEARCH_RESULT, selectedObjs);
				}
				// 「遷移元」へ結果を返却し終了
				setResult(RESULT_OK, result);
				finish();
			}

		});
		killToolbar();
	}
	
	/**
	 * 復旧
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		// The state is looked up by this class in mApplication, where onSaveInstanceState stored
		// it; null leaves the defaults from onCreate. This runs after onCreate, so mAdapter and
		// mViewController already exist.
		LookupSearchState state = (LookupSearchState)mApplication.restoreInstance(this.getClass());
		if(state != null){
			mShowFirst = state.isShowFirst();
			mAdapter.setBooleanList(state.getBooleanList());
			mViewController.updateCheckbox();
		}
	}
	
	/**
	 * バックアップ
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState){
		// The selected objects are stored too, but restore reads back only the warning flag and
		// the boolean list.
		LookupSearchState state = new LookupSearchState();
		state.setShowFirst(mShowFirst);
		state.setEntityObjectList(mAdapter.getSelectedObjects());
		state.setBooleanList(mAdapter.getBooleanList());
		mApplication.saveInstance(this.getClass(), state);
		super.onSaveInstanceState(savedInstanceState);
	}
}
