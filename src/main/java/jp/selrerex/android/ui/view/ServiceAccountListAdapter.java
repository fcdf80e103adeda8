/*
 * Lists mail addresses as rows that read name<address>, with alternating backgrounds and a scale
 * applied to each row. getCount treats a null list as empty, and setServiceAccountList replaces
 * the list and redraws.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.DrawableRes;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.mail.MailAddress;

public class ServiceAccountListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Null until setScaleLevel is called, and passed to ScalableViewUtil unchanged.
     */
    private FontScale mScaleLevel;
    private List<MailAddress> mList;

    public ServiceAccountListAdapter(Context context, List<MailAddress> list) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
    }

    @Override
    public int getCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null)
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewGroup row;
        // Reuses the recycled row when one is given and inflates a new one only when none is.
        if (view == null) {
            row = (ViewGroup)mInflater.inflate(LayoutIds.msslist_row, parent, false);
        } else {
            row = (ViewGroup)view;
        }

        MailAddress acc = mList.get(position);
        // A null entry leaves the label unchanged, so a recycled row keeps its earlier text.
        if (acc != null) {
            TextView label = (TextView)row.findViewById(IdRes.AddressListRow_Addr);
            String name = acc.getName();
            // A null name gives an empty prefix, so the text starts directly with the angle
            // bracket and the address.
            label.setText(String.format("%s<%s>", name == null ? "" : name, acc.getAddress()));
        }

        row.setBackgroundResource((position % 2 == 0) ? DrawableRes.crmlist_even : DrawableRes.crmlist_odd);

        ScalableViewUtil.setScalableViewSize(row, mScaleLevel);

        return row;
    }

    public void setScaleLevel(FontScale scale) {
        mScaleLevel = scale;
    }

    public void setServiceAccountList(List<MailAddress> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
