/*
 * List adapter that shows each NameValueEntry as a CheckedTextView, with its name as the text and
 * its isChecked value as the check state. getView reuses convertView when the list supplies one;
 * otherwise it inflates either the arrow choice layout, when type is 99, or the platform
 * single-choice layout. It then finds the text view, applies the fixed two-line black text style
 * and the entry data, and applies font scaling through ScalableViewUtil. The adapter stores the
 * caller's list by reference, so later edits to that list appear after the adapter is notified.
 */
package jp.selrerex.android.renew.presentation.choice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import jp.selrerex.android.renew.ColorRes;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueEntry;

/**
 * Adapter for the シングルチェック構造を持つListView
 */
public class CheckedListAdapter extends BaseAdapter {

    /**
     * Selects the arrow choice layout and the IdRes.text1 view. Every other value uses the
     * platform single-choice layout, including the default 0.
     */
    public static final int CHOOSE_USER_IN_ANOTHER_GROUP = 99;
    private ArrayList<NameValueEntry> dataSource;
    private LayoutInflater inflater;
    private int type;
    private FontScale mScaleLevel;

    public CheckedListAdapter(Context context, ArrayList<NameValueEntry> dataSource, int type, FontScale scaleLevel) {
        this.dataSource = dataSource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        this.mScaleLevel = scaleLevel;
    }

    /**
     * Leaves type at 0, so rows from this constructor always use the platform single-choice
     * layout.
     */
    public CheckedListAdapter(Context context, ArrayList<NameValueEntry> dataSource, FontScale scaleLevel) {
        this.dataSource = dataSource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mScaleLevel = scaleLevel;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getItem or getView for a
        // position.
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an entry's id changes whenever earlier rows are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedViewHolder checkedTextViewHolder;
        int idText1;
        if (type == CHOOSE_USER_IN_ANOTHER_GROUP) {
            convertView = (convertView != null ? convertView
                    : inflater.inflate(LayoutResourceIds.simple_list_item_arrow_choice, parent, false));
            // A new holder is built on every call and is never stored on the view, so it only
            // groups the view that was looked up for this one bind.
            checkedTextViewHolder = new CheckedViewHolder(this);
            idText1 = IdRes.text1;
        } else {
            convertView = (convertView != null ? convertView
                    : inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
            checkedTextViewHolder = new CheckedViewHolder(this);
            idText1 = android.R.id.text1;
        }
        // Each layout must contain a CheckedTextView under the chosen id; otherwise the cast
        // fails.
        checkedTextViewHolder.checkedTextView = (CheckedTextView) convertView.findViewById(idText1);
        setLayOutForCheckedTextView(checkedTextViewHolder, position);
        // Styling is applied on every bind, including for recycled views, so each row takes the
        // current mScaleLevel.
        ScalableViewUtil.addScaleTag(checkedTextViewHolder.checkedTextView);
        ScalableViewUtil.setViewStyle(checkedTextViewHolder.checkedTextView, mScaleLevel);
        return convertView;
    }

    private void setLayOutForCheckedTextView(CheckedViewHolder checkedTextViewHolder, int position) {
        // Long names are limited to two lines and end with an ellipsis.
        checkedTextViewHolder.checkedTextView.setLines(2);
        checkedTextViewHolder.checkedTextView.setEllipsize(TextUtils.TruncateAt.END);
        checkedTextViewHolder.checkedTextView.setTextColor(ResourceHelper.getColor(ColorRes.black));
        checkedTextViewHolder.checkedTextView.setText(dataSource.get(position).getName());
        checkedTextViewHolder.checkedTextView.setChecked(dataSource.get(position).isChecked());
        // Resets the height to wrap content on every bind, which replaces whatever height the
        // inflated layout gave the view.
        ViewGroup.LayoutParams lParams = checkedTextViewHolder.checkedTextView.getLayoutParams();
        lParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        checkedTextViewHolder.checkedTextView.setLayoutParams(lParams);
    }

    static class Empty {}
}
