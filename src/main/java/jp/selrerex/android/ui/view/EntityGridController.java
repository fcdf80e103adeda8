/*
 * Lays out a list as plain child views instead of a ListView. The CrmEntityListAdapter supplies
 * header labels, one row view per item, column count and checkbox states. setAdapter must come
 * first, because createHeaders and updateCheckbox use mAdapter without a null check. createHeaders
 * fills the header container, and createRowView rebuilds every row and then posts
 * resizeHeaderWidth. That post means the header cells are sized from the first row's measured
 * widths only after layout.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.common.data.form.Attribute;

public class EntityGridController {
	private LayoutInflater mInflater;		// 一覧の項目表示用インフレーター
	private ViewGroup mHeaderContainer;		// ヘッダを表示するビュー
	private ViewGroup mTopContainer;		// 一覧項目を表示するレイアウト
	/**
	 * Package-private and shared by every method that reads columns, rows or checkbox states.
	 */
	CrmEntityListAdapter mAdapter = null;	// プライマリリスト用アダプタ
	
    public EntityGridController(Context context, ViewGroup top, ViewGroup header){
    	mTopContainer = top;
        mHeaderContainer = header;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    }

    /**
     * ヘッダを表示するビューを作成します。
     */
    public void createHeaders(){
    	// Headers are rebuilt from scratch, so a repeated call does not duplicate the labels.
    	mHeaderContainer.removeAllViews();
    	
    	List<Attribute> headers = mAdapter.getHeaderList();
    	
    	for(Attribute header : headers){
    		TextView textView = (TextView)mInflater.inflate(
    				LayoutIds.crm_entitylist_item, mHeaderContainer, false);
    		textView.setText(header.getLabel());
    		mHeaderContainer.addView(textView);
    	}
    }

    /**
     * リスト行を表すビュー要素をAdapterから取得して設定します。
     */
    public void createRowView(){
    	// A null adapter returns before clearing, so rows already shown stay on screen.
    	if(mAdapter == null){
    		return;
    	}
    	if(mAdapter.getCount() == 0){
    		mTopContainer.removeAllViews();
    		return;
    	}
    	
		mTopContainer.removeAllViews();
		
		int count = mAdapter.getCount();
		for (int i=0; i<count; i++) {
			// A null convertView means every row is inflated anew on each call; no view is
			// recycled.
			ViewGroup group = (ViewGroup) mAdapter.getView(i, null, mTopContainer);
			mTopContainer.addView(group);
		}
		// Width is 0 until the rows are laid out, so the resize runs after the current layout
		// pass.
		mTopContainer.post(new Runnable(){
			public void run(){
				resizeHeaderWidth(mAdapter);
			}
		});
    }

    /**
     * ヘッダ部のビュー要素をリスト行に合わせてリサイズします。
     */
    public void resizeHeaderWidth(CrmEntityListAdapter adapter){
    	if(mHeaderContainer.getChildCount() == 0){
    		return;
    	}
    	if(mTopContainer.getChildCount() == 0){
    		return;
    	}
    	if(adapter == null){
    		return;    		
    	}
    	
    	// Only the first row is measured; the other rows are assumed to share its column widths.
    	ViewGroup parent = (ViewGroup)mTopContainer.getChildAt(0);
    	int length = adapter.getColumnsNum();
    	
    	int headerChildCount = mHeaderContainer.getChildCount() ;
        // The loop is bounded by both counts. For example, 3 columns and 2 header views give i = 0
        // and 1 only.
        for (int i = 0; i < length && i < headerChildCount; i++) {
            TextView header ;
            int width ;
            // The class is compared exactly, so subclasses of TextView or ImageView are skipped
            // and their headers keep their width.
            if ( parent.getChildAt(i).getClass() == TextView.class ){
                TextView v = (TextView) parent.getChildAt(i);
                header = (TextView) mHeaderContainer.getChildAt(i);
                width = v.getWidth() ;
            }
            else if ( parent.getChildAt(i).getClass() == ImageView.class ){
                ImageView v = (ImageView) parent.getChildAt(i);
                header = (TextView) mHeaderContainer.getChildAt(i);
                width = v.getWidth() ;
            }
            else {
                continue ;
            }
            header.setWidth(width);
       }
    }
    
    /**
     * アダプターを設定します。
     * @param adapter
     */
    public void setAdapter(CrmEntityListAdapter adapter){
    	mAdapter = adapter;
    }
    
    /**
     * チェックボックスの状態を更新します。
     */
    public void updateCheckbox(){
    	List<Boolean> list = mAdapter.getBooleanList();
    	// When there are more flags than rows shown, nothing is updated, because row i is read by
    	// the same index as flag i.
    	if (list.size() > mTopContainer.getChildCount()) return;
    	for (int i=0; i<list.size(); i++) {
    		ViewGroup group = (ViewGroup) mTopContainer.getChildAt(i);
    		Boolean flag = list.get(i);
    		// チェックボックスが存在しない行は更新しない
    		ImageView v = (ImageView)group.findViewById(IdRes.LookupItem_CheckBox);
    		if (v != null) {
                int resId = (flag) ? DrawableRes2.btn_checkbox_on : DrawableRes2.btn_checkbox_off;
                v.setImageResource(resId);
    		}
    	}
    }
}
