/*
 * Lets the user pick a schedule group from a list and returns the choice to the calling screen.
 * The group list comes from the shared global object "ScheduleGroupList". It is handed to
 * CalendarGroupAdapter together with the current scale level. Tapping a row puts the one-based
 * index under RESULT_SELECTED_GROUP_INDEX_KEY, sets RESULT_OK and closes the screen.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.view.CalendarGroupAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;

// スケジュールグループ選択画面
public class CalendarGroupListActivity extends TimerBaseActivity {
	
	/** 選択したグループインデックスのキー */
	public static final String RESULT_SELECTED_GROUP_INDEX_KEY = "Result_ScheduleGroupIndex";
	
	//--------------------------------------------------------------------
	// メンバ変数
	//--------------------------------------------------------------------
	/** リスト */
	private ListView mListView;
	
	/** アダプタ */
	private CalendarGroupAdapter mAdapter;
	
	/** グループリスト */
	private List<ScheduleGroup> mGroupList;

	/**
	 * スケジュールグループリスト取得
	 */
	private List<ScheduleGroup> getScheduleGroup() {
		// Returns null when no "ScheduleGroupList" global has been stored, and the adapter then
		// receives that null list.
		ScheduleGroupList scheduleGroupList = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
		List<ScheduleGroup> ret = null;
		if (scheduleGroupList != null) {
			ret = scheduleGroupList.getGroup();
		}
		
		return ret;
	}
	
	
	//--------------------------------------------------------------------
	// ライフサイクルイベント
	//--------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.calendargrouplist);
		
		mGroupList = getScheduleGroup();
		
		mAdapter = new CalendarGroupAdapter(this, mGroupList, getScaleLevel());
		mListView = (ListView)findViewById(IdRes.CalendarGroupList);
		// The footer is added with isSelectable false, so taps on the padding never reach the
		// click listener below.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The result is one-based: the first row (position 0) returns 1 and the third row
				// returns 3.
				intent.putExtra(RESULT_SELECTED_GROUP_INDEX_KEY, position + 1);
				// 選択データ返却
				setResult(RESULT_OK, intent);
				finish();
			}
			
		});
	}
}
