/*
 * Backs a flat address search list. setData swaps in a new record list and redraws. getView
 * inflates or reuses a row showing each record's formatted value, blue when selected. A record
 * equal to moreItem, wherever it sits, is styled as a centred, underlined link and tagged so its
 * row is never recycled. Rows alternate two backgrounds and are sized for the font scale.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R.DrawableRes2;
import jp.selrerex.android.R.IdRes;
import jp.selrerex.android.R.LayoutIds;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.address.AddressRecord;

/**
 * アドレス選択画面用
 * アダプタークラス
 */
public class AddressSearchListAdapter extends BaseAdapter {
    /**
     * Scaling level handed to ScalableViewUtil for every row.
     */
    FontScale scaleLevel;
    private LayoutInflater inflater;

    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<AddressRecord> list = new ArrayList<AddressRecord>();

    public AddressSearchListAdapter(Context context, FontScale scaleLevel) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scaleLevel = scaleLevel;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AddressRecord getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup aContentView;

        // A view tagged with the more item is not reused.
        if (convertView == null || convertView.getTag() != null) {
            aContentView = (ViewGroup) inflater.inflate(LayoutIds.addresslist_child, parent, false);
        } else {
            aContentView = (ViewGroup) convertView;
        }

        final AddressRecord aItem = getItem(position);
        TextView nameView = (TextView) aContentView.findViewById(IdRes.AddressListChild_Name);
        String formattedValue = aItem.getFormattedValue();
        nameView.setText(formattedValue);
        int color;
        if (aItem.isSelected()) {
            //選択されている場合は色を変えておく
            color = Color.BLUE;
        } else {
            color = Color.BLACK;
        }
        nameView.setTextColor(color);

        // Unlike the grouped adapter, the position is not checked here; equality with moreItem
        // alone decides.
        if (aItem.equals(moreItem)) {
            //最後の項目の場合はもっと見る
            int flags = nameView.getPaintFlags();
            flags |= Paint.UNDERLINE_TEXT_FLAG;
            nameView.setPaintFlags(flags);
            //そのため格好を変えておく
            nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            nameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            nameView.setTextColor(Color.BLUE);
            nameView.setText(formattedValue);
            aContentView.setTag(aItem);
        }

        // Even positions get crmlist_even, e.g. position 0 is crmlist_even and position 1 is
        // crmlist_odd.
        aContentView.setBackgroundResource(position % 2 == 0 ?
                DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);

        //サイズ設定
        ScalableViewUtil.setScalableViewSize(aContentView, scaleLevel);

        return aContentView;
    }

    /**
     * Reflect searcing list to the list view.
     */
    public void setData(List<AddressRecord> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Captured at construction from AddressListActivity.moreItem.
     */
    private AddressRecord moreItem = AddressListActivity.moreItem;

}
