/*
 * Shows CrmRecord annotations as rows with alternating backgrounds. Each row's child views are
 * bound through an AnnotationViewHolder kept in the row's tag, so a reused row skips the view
 * lookups and only rebinds its content. setAnnotationList swaps the backing list and asks the list
 * view to rebind. A null list counts as empty.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.form.CrmRecord;

/**
 * 注釈一覧アイテムアダプタ
 */
public class AnnotationListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CrmRecord> mList;
	private FontScale mScale;
	private SelrerexApplication mApplication;

	/**
	 * 初期化を行う。
	 * 
	 * @param context コンテキスト
	 * @param list 表示するリスト
	 */
	public AnnotationListAdapter(Context context, List<CrmRecord> list, FontScale scale, SelrerexApplication app) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mScale = scale;
		mApplication = app;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads mList with no null check. With a null list getCount returns 0, so no position
		// should be requested.
		CrmRecord rec = mList.get(position);
		ViewGroup v = null;
		AnnotationViewHolder holder;
		if (convertView == null) {
			v = (ViewGroup)mInflater.inflate(LayoutIds.annotation_view, parent, false);
			holder = new AnnotationViewHolder(this, v);

			// The tag holds the holder. Any convertView passed back must come from this adapter,
			// since its tag is cast to AnnotationViewHolder.
			v.setTag(holder);
		}
		else {
			v = (ViewGroup)convertView;
			holder = (AnnotationViewHolder)v.getTag();
		}

		holder.updateAnnotationView(rec, mApplication);

		ScalableViewUtil.setScalableViewSize(v, mScale);
		// Even positions get the even background and odd ones the odd background, e.g. 0 even, 1
		// odd, 2 even.
		v.setBackgroundResource((position % 2 == 0) ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);
		return v;
	}

	/**
	 * Replaces the reference rather than copying, then notifies so every visible row is rebound
	 * against the new list.
	 */
	public void setAnnotationList(List<CrmRecord> list) {
		mList = list;
		notifyDataSetChanged();
	}

}
