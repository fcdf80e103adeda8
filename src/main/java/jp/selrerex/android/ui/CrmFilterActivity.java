/*
 * Screen where the user picks a date filter, a super filter and a view filter from a Workspace
 * passed in the launching Intent, and then returns the chosen IDs. onCreate reads the workspace
 * and the three current IDs from extras. createFilterView then builds one picklist row for each
 * definition that is present. Each row's edit button opens RadioModalActivity with choices from
 * initSelectionItems, and onActivityResult uses the request code to update the matching ID and
 * label; choosing a new super filter clears the view filter ID and reloads the view filter
 * definition for it. The toolbar Filter action packs the IDs and an entity ID into the result and
 * finishes, and FilterState keeps IDs and definitions across recreation.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.file.FilterState;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.form.FilterDefinition;
import jp.selrerex.common.data.form.FilterItem;
import jp.selrerex.common.data.form.Workspace;
import jp.selrerex.common.util.StringUtils;

/**
 * フィルタを選択するためのフォーム.<BR>
 */
public class CrmFilterActivity extends TimerBaseActivity {

    /**
     * These keys serve both directions: onCreate reads the incoming IDs under them, and the Filter
     * action writes the chosen IDs back under the same keys.
     */
    public static final String DATE_FILTERID_KEY    = "DateFilterId";
    public static final String SUPER_FILTERID_KEY   = "SuperFilterId";
    public static final String VIEW_FILTERID_KEY    = "ViewFilterId";
    /** Entity Id */
    public static final String ENTITYID_KEY         = "EntityId";

    /**
     * Extra key for the serialized Workspace that supplies every filter definition; without it no
     * filter rows are built.
     */
    public static final String WORKSPACE_KEY        = "WorkspaceResponse";

    /** モーダルアクティビティ帰り値 */
    public static final int RESULT_FOR_DATE_FILTER  = 10;
    /**
     * onActivityResult tells the three dialogs apart only by these codes, so each value must stay
     * distinct from the others.
     */
    public static final int RESULT_FOR_SUPER_FILTER = 20;
    public static final int RESULT_FOR_VIEW_FILTER  = 30;


    //
    // モデルデータ

    /** レイアウト用 */
    private LayoutInflater      mInflater;


    /** フィルタ表示部分のコンテナを管理するViewGroup */
    ViewGroup mContainer;

    /** 日付フィルタのマスタデータ */
    private FilterDefinition    mDateFilter;

    /** 日付フィルタの値 */
    String                      mDateFilterId;

    /** 日付フィルタを表示している View */
    private TextView            mDateFilterView;

    /** フォーム画面から渡されたワークスペースのスーパーフィルタデータ */
    private FilterDefinition    mSuperFilter;

    /** スーパーフィルタの値 */
    String                      mSuperFilterId;

    /** スーパーフィルタを表示している View */
    private TextView            mSuperFilterView;

    /** フォーム画面から渡されたワークスペースのビューフィルタデータ */
    FilterDefinition            mCurrentViewFilter;

    /** ビューフィルタの値 */
    String                      mViewFilterId;

    /** ビューフィルタを表示しているViewGroup */
    private ViewGroup           mViewFilterContainer;

    /** ビューフィルタを表示している View */
    private TextView            mViewFilterView;

    /** 
     * フォーム画面から渡されたワークスペースデータ.<BR>
     */
    private Workspace           mWorkspaceData;

    


    
    /**
     * 日付, スーパー, ビューフィルタの表示を行う.
     */
    private void createFilterView(){
        // With no workspace there are no definitions to show, so the container is left empty.
        if(mWorkspaceData == null)
            return;

        // 日付フィルタ
        mDateFilter = mWorkspaceData.getDateFilter();
        // A missing definition just leaves its row out; onActivityResult checks the same
        // definition field before it touches the matching TextView.
        if(mDateFilter !=null){
            mContainer.addView(inflateDateFilter(mDateFilter));
        }

        // スーパーフィルタ
        mSuperFilter = mWorkspaceData.getSuperFilter();
        if(mSuperFilter!=null){
            mContainer.addView(inflateSuperFilter(mSuperFilter));
        }

        // ビューフィルタ
        // スーパーフィルタIDに基づいてビューフィルタを取得する。
        mCurrentViewFilter = mWorkspaceData.getViewFilter(mSuperFilterId);
        // The view filter is looked up by the current super filter ID, so this lookup must come
        // after mSuperFilterId is known. The row is kept in mViewFilterContainer so
        // updateViewFilter can relabel it in place later.
        if(mCurrentViewFilter!=null){
            mViewFilterContainer = inflateViewFilter(mCurrentViewFilter);
            mContainer.addView(mViewFilterContainer);
        }
        
        // スペースを表示
        mContainer.addView(new PaddingView(this));
    }
    
    
    
    /**
     * 日付フィルタを画面View に展開する.
     * @param filter  日付フィルタのデータ
     * @return フィルタを表示する View
     */
    private ViewGroup inflateDateFilter(final FilterDefinition filter){
        // 同じレイアウト、プロパティをもつviewを使用
        ViewGroup container = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, mContainer, false);

        // タイトル
        TextView titleView = (TextView) container.findViewById(IdRes.PickListView_Title);
        titleView.setText(filter.getLabel());
        
        // フィルタの入力値
        TextView filterView = (TextView) container.findViewById(IdRes.PickListView_Content);
        String selectedValue = null;
        // With an empty ID the first item's label is shown but the ID itself stays empty;
        // otherwise the item with that ID is shown. An unknown ID or an empty list leaves the text
        // null. Example: mDateFilterId null and items [a, b] shows a's label.
        if(StringUtils.isEmpty(mDateFilterId)){
            // フィルタにIDが無ければ、リストの最初の値
            List<FilterItem> items = filter.getItemList();
            if(items != null && items.size() > 0){
                selectedValue = items.get(0).getLabel();
            }
        }else{
            // もしフィルタにIDが設定されていれば、IDをキーとして選択値を取得する
            FilterItem item = filter.getItemById(mDateFilterId);
            if(item != null){
                selectedValue = item.getLabel();
            }
        }
        filterView.setText(selectedValue);

        // フィルタの入力値 View を更新用にインスタンス変数に格納
        mDateFilterView = filterView;
        
        // 編集アイコンボタン処理
        ImageButton editBtn = (ImageButton) container.findViewById(IdRes.PickListView_EditBtn);
        // mDateFilterId is read at click time, not when the row is built, so the dialog marks the
        // latest choice stored by onActivityResult.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // タイトルとして日付フィルタのタイトルをセットし、日付フィルタの選択肢を渡す
                showModalSelection(filter.getLabel(), initSelectionItems(filter, mDateFilterId), RESULT_FOR_DATE_FILTER);
            }
        });

        return container;
    }

    

    /**
     * スーパーフィルタを画面に展開
     * @param filter    スーパーフィルタのデータ
     * @return  スーパーフィルタを表示する View
     */
    private ViewGroup inflateSuperFilter(final FilterDefinition filter){
        // 同じレイアウト、プロパティをもつviewを使用
        ViewGroup container = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, mContainer, false);

        // タイトル
        TextView titleView = (TextView) container.findViewById(IdRes.PickListView_Title);
        titleView.setText(filter.getLabel());
        
        // フィルタの入力値
        TextView filterView = (TextView) container.findViewById(IdRes.PickListView_Content);
        String selectedValue = null;
        // Same rule as the date row: the first item is only displayed and mSuperFilterId stays
        // empty, which is also the ID createFilterView used to look up the view filter.
        if(StringUtils.isEmpty(mSuperFilterId)){
            // フィルタにIDが無ければ、リストの最初の値.
            // リストが空もしくは無ければ、何もしない.

            // 選択肢のリストを取得
            List<FilterItem> items = filter.getItemList();

            if(items != null && items.size() > 0){
                selectedValue = items.get(0).getLabel();
            }
        }else{
            // もしフィルタにIDが設定されていれば、IDをキーとして選択値を取得する
            FilterItem item = filter.getItemById(mSuperFilterId);
            if(item != null){
                selectedValue = item.getLabel();
            }
        }
        filterView.setText(selectedValue);

        // フィルタの入力値 View を更新用にインスタンス変数に格納
        mSuperFilterView = filterView;
        
        // 編集アイコンボタン処理
        ImageButton editBtn = (ImageButton) container.findViewById(IdRes.PickListView_EditBtn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // タイトルとしてスーパーフィルタのラベルを表示、選択肢を表示する
                showModalSelection(filter.getLabel(), initSelectionItems(filter, mSuperFilterId), RESULT_FOR_SUPER_FILTER);
            }
        });
        
        return container;
    }


    /**
     * ビューフィルタ をView に展開する.
     * @param filter ビューフィルタ
     * @return 展開した画面のViewGroup.
     */
    private ViewGroup inflateViewFilter(final FilterDefinition filter){
        // 同じレイアウト、プロパティをもつviewを使用
        ViewGroup container = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, mContainer, false);

        // タイトル
        TextView titleView = (TextView) container.findViewById(IdRes.PickListView_Title);
        titleView.setText(filter.getLabel());
        
        // フィルタの入力値
        TextView filterView = (TextView) container.findViewById(IdRes.PickListView_Content);
        String selectedValue = null;
        if(StringUtils.isEmpty(mViewFilterId)){
            // フィルタにIDが無ければ、リストの最初の値
            List<FilterItem> items = filter.getItemList();
            if(items != null && items.size() > 0){
                selectedValue = items.get(0).getLabel();
            }
        }else{
            // もしフィルタにIDが設定されていれば、IDをキーとして選択値を取得する
            FilterItem item = filter.getItemById(mViewFilterId);
            if(item != null){
                selectedValue = item.getLabel();
            }
        }
        filterView.setText(selectedValue);

        // フィルタの入力値 View を更新用にインスタンス変数に格納
        mViewFilterView = filterView;
        
        // 編集アイコンボタン処理
        ImageButton editBtn = (ImageButton) container.findViewById(IdRes.PickListView_EditBtn);
        // Unlike the other rows, the listener uses mCurrentViewFilter instead of the filter
        // argument. updateViewFilter reuses this row after a super filter change, and the
        // definition behind it is replaced then.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // タイトルとしてビューフィルタのラベルを表示
                showModalSelection(mCurrentViewFilter.getLabel(), initSelectionItems(mCurrentViewFilter, mViewFilterId), RESULT_FOR_VIEW_FILTER);
            }
        });
        
        return container;
    }


    /**
     * フィルタアイテムを、showModalSelection に渡すリスト形式に変換する.
     * @param filter    変換もとのフィルタ定義
     * @param checkedId チェックをつける要素のID
     * @return showModalSelection に渡すためのNameValueEntryリスト.<BR>
     *         ただし、変換元が空リストまたは null の場合にはnullを返す
     */
    final ArrayList<NameValueEntry> initSelectionItems(FilterDefinition filter, String checkedId){
        // 選択肢の無い場合にはダイアログ表示は行わない
        if(filter == null)
            return null;
        
        // 選択肢のリストを取得
        List<FilterItem> filterItemList = filter.getItemList();

        // A null result means no dialog, because showModalSelection returns without starting an
        // activity when the list is null.
        if(filterItemList == null)
            return null;
        
        if(filterItemList.size() == 0)
            return null;
        
        // NameValueEntryの作成
        ArrayList<NameValueEntry> selectionItemList = new ArrayList<NameValueEntry>(filterItemList.size());
        
        boolean isNameValueContainsChecked = false;
        for(FilterItem item:filterItemList){
            boolean checked = false;

            // A null checkedId matches no item. If several items share the checked ID, each of
            // them is marked.
            if(item.getId().equals(checkedId)){
                checked = true;
                isNameValueContainsChecked=true;
            }
            selectionItemList.add(new NameValueEntry(item.getLabel(), item.getId(), checked));
        }

        // もしチェックされたものがなければ、最初のものをチェックする
        if(!isNameValueContainsChecked){
            // Example: checkedId null with items [a, b] gives a checked and b unchecked. This
            // matches the row, which shows a's label when its ID is empty.
            if(selectionItemList.size() > 0){
                selectionItemList.get(0).setChecked(true);
            }
        }
        
        return selectionItemList;
    }


    /** 
     * テーブルフィルタ選択ボタンを初期化する。<BR>
     */
    private void setToolbarItem(){
        // Toolbarの設定
        ToolbarItem[] mToolbarItem = {
                null,
                null,
                new ToolbarItem("Filter", getResources().getDrawable(DrawableRes2.toolbar_ic_filter)),
        };
        // Only index 2 holds an item, so the listener goes there; the two null entries are passed
        // through to addToolbarItems unchanged.
        mToolbarItem[2].setActionListener(new ToolbarActionListener() {

            @Override
            public void onActionFired() {
                // FilterIdをresultとして渡す
                Intent result = new Intent();
                // IDs are sent even when null or empty, for example when a row only displays its
                // first item without storing an ID.
                result.putExtra(DATE_FILTERID_KEY,  mDateFilterId);
                result.putExtra(SUPER_FILTERID_KEY, mSuperFilterId);
                result.putExtra(VIEW_FILTERID_KEY,  mViewFilterId);

                // スーパーフィルタIDがあるときのみ、EntityIdを送信する
                if(!StringUtils.isEmpty(mSuperFilterId)){
                    // The entity ID comes from the view filter definition loaded for the current
                    // super filter.
                    result.putExtra(ENTITYID_KEY, mCurrentViewFilter.getEntityId());
                }else{
                    // The cast picks a single putExtra overload for a null value, so the key is
                    // present and holds a null String.
                    result.putExtra(ENTITYID_KEY, (String)null);
                }

                // The launching screen receives RESULT_OK with these extras, and finish closes
                // this screen right after.
                setResult(RESULT_OK, result);
                finish();
            }
        });
        addToolbarItems(mToolbarItem);
    }


    /**
     * モーダルダイアログを表示する.<BR>
     * @param title             ダイアログタイトル（オプション)
     * @param selectionItemList 選択肢のアイテムリスト
     * @param requestCode       APの終了の際に必要なリクエストコード
     */
    final void showModalSelection(String title, ArrayList<NameValueEntry> selectionItemList,int requestCode){
        // A blank title also stops here, so clicking the row of a definition whose label is empty
        // opens nothing.
        if(StringUtils.isEmpty(title))
            return;
        
        // 要素空、nullのときは、メソッドを終了する
        if(selectionItemList == null)
            return;
        if(selectionItemList.size() == 0)
            return;

        
        // The chosen entry comes back to onActivityResult under the ResultValue extra, together
        // with the request code given here.
        Intent intent = new Intent(CrmFilterActivity.this, RadioModalActivity.class);

        // パラメータを組み込む
        intent.putExtra("Title", title);
        // The ArrayList goes through the Serializable putExtra overload, so NameValueEntry items
        // travel by serialization, which matches getSerializableExtra in onActivityResult.
        intent.putExtra("SelectItemList", selectionItemList);
        startActivityForResult(intent, requestCode);
    }


    /**
     * スーパーフィルタの変更に伴い、ビューフィルタのViewを更新する.
     * 
     * @param newFilter 新しく設定するビューフィルタの値
     */
    private void updateViewFilter(FilterDefinition newFilter){
        // タイトル
        TextView titleView = (TextView) mViewFilterContainer.findViewById(IdRes.PickListView_Title);
        // Relabels the row built by inflateViewFilter. Its edit button needs no rebinding because
        // its listener reads mCurrentViewFilter when clicked.
        titleView.setText(newFilter.getLabel());
        
        // フィルタの入力値
        TextView filterView = (TextView) mViewFilterContainer.findViewById(IdRes.PickListView_Content);
        String selectedValue = null;
        // Unlike the inflate methods, this stores the first item's ID when the ID is empty.
        // onActivityResult clears mViewFilterId just before calling here, so that branch is the
        // one taken. Example: items [v1, v2] show v1's label and set mViewFilterId to v1's ID.
        if(StringUtils.isEmpty(mViewFilterId)){
            // フィルタにIDが無ければ、リストの最初の値
            List<FilterItem> items = newFilter.getItemList();
            if(items != null && items.size() > 0){
                selectedValue = items.get(0).getLabel();
                
                // filterがセットされているのにmViewFilterIdが空の場合、
                // 内部データの整合性が取れなくて困るので、ここで値も渡しておく
                mViewFilterId = items.get(0).getId();
            }
        }else{
            // もしフィルタにIDが設定されていれば、IDをキーとして選択値を取得する
            FilterItem item = newFilter.getItemById(mViewFilterId);
            if(item != null){
                selectedValue = item.getLabel();
            }
        }
        filterView.setText(selectedValue);
    }
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    //
    // Activity内のイベントをもとにしたコントローラ動作
    //
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled dialog changes nothing, but super.onActivityResult below still runs.
        if(resultCode == RESULT_OK){

            // 各フィルタのフィルタIdが同じものが来る可能性があるので、
            // requestCodeで各フィルタ切り分けが必要
            // このAPPでは、表示されたフィルタはユニークなものなので、こうした処理にしている
            NameValueEntry nameValueEntryResult = (NameValueEntry)data.getSerializableExtra("ResultValue");
            if(nameValueEntryResult != null){
                if(requestCode == RESULT_FOR_DATE_FILTER){
                    if(mDateFilter!=null){
                        // もしデータが更新されていないならば無処理で終了する
                    	if(mDateFilterId == null || !mDateFilterId.equals(nameValueEntryResult.getValue())) {
                    		String newFilterId = nameValueEntryResult.getValue();
                    		FilterItem newFilterItem = mDateFilter.getItemById(newFilterId);
                    		// An ID that is not in the definition is ignored, leaving both the
                    		// label and the stored ID as they were.
                    		if(newFilterItem != null){
                    			mDateFilterView.setText(newFilterItem.getLabel());
                    			mDateFilterId = newFilterId;
                    		}
                    	}
                    }
                }else if(requestCode == RESULT_FOR_SUPER_FILTER){
                    if(mSuperFilter!=null){
                        // もしデータが更新されていないならば無処理で終了する
                    	if(mSuperFilterId == null || !mSuperFilterId.equals(nameValueEntryResult.getValue())) {
                    		String newFilterId = nameValueEntryResult.getValue();
                    		FilterItem newFilterItem = mSuperFilter.getItemById(newFilterId);
                    		if(newFilterItem != null){
                    		    mSuperFilterView.setText(newFilterItem.getLabel());
                    			// The super filter ID is stored before the view filter is reloaded
                    			// below, because getViewFilter looks it up by mSuperFilterId.
                    			mSuperFilterId = newFilterId;

                    			// mSuperFilterIdが変化したら、現ViewFilterはnullにしておく                
                    			mViewFilterId = null;
                                // ※同じmViewFilterIdが帰ってくる可能性もあるため、
                                // mSuperFilterId変更後に mViewFilterIdを除去する
                    			
                    			// スーパーフィルタにしたがってビューフィルタを取得
                                mCurrentViewFilter = mWorkspaceData.getViewFilter(mSuperFilterId);

                                // ViewFilterを表示しているViewを更新
                    			updateViewFilter(mCurrentViewFilter);
                    		}
                    	}
                    }
                }else if(requestCode == RESULT_FOR_VIEW_FILTER){
                    // mCurrentViewFilter may have been replaced by a super filter change, so the
                    // returned ID is looked up in the definition now shown.
                    if(mCurrentViewFilter!=null){
                        // もしデータが更新されていないならば無処理で終了する
                    	if(mViewFilterId == null || !mViewFilterId.equals(nameValueEntryResult.getValue())) {
                    		String newFilterId = nameValueEntryResult.getValue();
                    		FilterItem newFilterItem = mCurrentViewFilter.getItemById(newFilterId);
                    		if(newFilterItem != null){
                    			mViewFilterView.setText(newFilterItem.getLabel());
                    			mViewFilterId = newFilterId;
                    		}
                    	}
                    }
                }
            }
        }

        // super.onActivityResult(requestCode, resultCode, data) をいれるのを忘れないように！
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById looks up the container.
        setContentView(LayoutIds.crmfilter);

        // インスタンスデータ名を設定する
        setInstanceDataName();

        // レイアウト generatorの作成
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // filter表示用のコンテナを取得する
        mContainer = (ViewGroup) findViewById(IdRes.CrmFilter_Container);

        // データの取り出し
        Intent inputIntent = this.getIntent();
        // Extras are read before createFilterView because the rows pick their labels from these
        // IDs. The toolbar is still set up without a workspace, and Filter then returns the IDs as
        // passed in.
        mWorkspaceData = (Workspace) inputIntent.getSerializableExtra(WORKSPACE_KEY);
        mDateFilterId  = inputIntent.getStringExtra(DATE_FILTERID_KEY);
        mSuperFilterId = inputIntent.getStringExtra(SUPER_FILTERID_KEY);
        mViewFilterId  = inputIntent.getStringExtra(VIEW_FILTERID_KEY);
        
        // ビューの作成        
        if(mWorkspaceData!=null){
            createFilterView();
        }

        // Toolbarの設定
        setToolbarItem();
        
    }
    
    /**
     * State comes from the application-level store keyed by this class, not from the Bundle,
     * matching onSaveInstanceState.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        /* check application instance data for use. */
        FilterState data =
            (FilterState)mApplication.restoreInstance(this.getClass());
        // The rows are rebuilt because the restored IDs may differ from those used in onCreate.
        // createFilterView reads the definitions from mWorkspaceData again, replacing the restored
        // ones when a workspace is present.
        if(data != null){
            mDateFilterId       = data.getDateFilterId();
            mSuperFilterId      = data.getSuperFilterId();
            mViewFilterId       = data.getViewFilterId();
            mDateFilter         = data.getDateFilter();
            mSuperFilter        = data.getSuperFilter();
            mCurrentViewFilter  = data.getCurrentViewFilter();

            // フィルタ表示を作り直す
            mContainer.removeAllViews();
            if(mWorkspaceData!=null){
                createFilterView();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        /* save application instance data for restoring on onRestoreInstanceState */
        FilterState data = new FilterState();
        // IDs and definitions go to mApplication keyed by this class, not into outState. The
        // Workspace is not stored here; onCreate reads it again from the Intent.
        data.setDateFilterId(mDateFilterId);
        data.setSuperFilterId(mSuperFilterId);
        data.setViewFilterId(mViewFilterId);
        data.setDateFilter(mDateFilter);
        data.setSuperFilter(mSuperFilter);
        data.setCurrentViewFilter(mCurrentViewFilter);
        mApplication.saveInstance(this.getClass(), data);
        super.onSaveInstanceState(outState);
    }

}
