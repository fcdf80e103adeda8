/*
 * Shows a list of mail folder items by name, reusing the card group row layout and its name text
 * view, with font scaling and alternating row shading. setContactMenuList swaps the backing list
 * and redraws, and a null list shows as empty.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.mail.FolderItem;

public class ContactMenuAdapter extends BaseAdapter
{
    private List<FolderItem> mList;
    private LayoutInflater mInflater;
    private FontScale mScaleLevel;

    public ContactMenuAdapter(Context context, List<FolderItem> list, FontScale scaleLevel)
    {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mScaleLevel = scaleLevel;
    }

    @Override
    public int getCount()
    {
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        if (mList == null)
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is rebound in full: text, scale and background are all set again.
        ViewGroup row = (ViewGroup)convertView;
        if (row == null) {
            row = (ViewGroup)mInflater.inflate(LayoutIds.cardgroup_row, parent, false);
        }
        final FolderItem group = mList.get(position);
        final TextView groupName = (TextView)row.findViewById(IdRes.CardGroupRow_GroupName);
        // The folder name fills the text view that the shared layout names as the group name.
        groupName.setText(group.getName());
        ScalableViewUtil.setScalableViewSize(row, mScaleLevel);
        // Even positions use the even shade and odd positions the odd one.
        row.setBackgroundResource((position % 2) == 0
                ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);
        return row;
    }

    /**
     * Keeps a reference to the given list rather than a copy.
     */
    public void setContactMenuList(List<FolderItem> list)
    {
        mList = list;
        notifyDataSetChanged();
    }
}
