/*
 * Lists the names of ScheduleGroup entries, leaving out the list's first entry. Row position p
 * maps to list index p + 1, so a list of four groups gives three rows and row 0 shows the group at
 * index 1. A null or empty list gives no rows, and getItem then returns null. setCalendarGroupList
 * replaces the list and refreshes the rows; getView casts the reused or inflated view to TextView,
 * so calendargroup_row must have a TextView as its root.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.calendar.ScheduleGroup;

//カレンダーグループ設定リスト用のアダプター。
public class CalendarGroupAdapter extends BaseAdapter {

    //インターフェース定義
    private List<ScheduleGroup> mList;

    //属性定義
    private LayoutInflater mInflater;
    private FontScale mScaleLevel;
    
    public CalendarGroupAdapter(Context context, List<ScheduleGroup> list, FontScale scaleLevel) {
        mInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mScaleLevel = scaleLevel;
    }

    @Override
    public int getCount() {
        // Subtracts one to leave out index 0; a one-element list gives zero rows.
        return ((mList != null) && (0 != mList.size()))?  mList.size() - 1: 0;
    }

    @Override
    public Object getItem(int position) {
        return ((mList != null) && (0 != mList.size()))? mList.get(position + 1): null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView)convertView;
        if (row == null) {
            row = (TextView)mInflater.inflate(
                    LayoutIds.calendargroup_row, parent, false);
        }
        // Reads mList directly with the same +1 offset as getItem.
        row.setText(mList.get(position + 1).getName());
        //フォント変更。
        ScalableViewUtil.setViewStyle(row, mScaleLevel);
        //背景色変更。
        row.setBackgroundResource((position % 2 == 0)?
            jp.selrerex.android.res.DrawableRes2.crmlist_even
          : jp.selrerex.android.res.DrawableRes2.crmlist_even);
        return row;
    }

    //カレンダーグループリスト設定。
    public void setCalendarGroupList(List<ScheduleGroup> scheduleGroupList) {
        // Replaces the list by reference; later changes to it show only after another
        // notifyDataSetChanged.
        mList = scheduleGroupList;
        notifyDataSetChanged();
    }
}
