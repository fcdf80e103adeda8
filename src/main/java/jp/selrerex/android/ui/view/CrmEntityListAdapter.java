/*
 * Turns a list of CRM records into table-like list rows, with one cell per header attribute. Each
 * row is inflated from a row layout and then given one TextView per column. In the two selection
 * modes, a blank first header entry adds a column for a checkbox image, and a parallel Boolean
 * list keeps one checked flag per record. getCount reports one position past the last record, and
 * getView draws that position as a header row whose labels are squeezed to zero height. The record
 * list, header list, column count and flag list are shared state, and updateHeader and
 * updateEntityList rebuild them together, so the flag list keeps one entry per record.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.form.Attribute;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.util.StringUtils;

public class CrmEntityListAdapter extends BaseAdapter {

    /**
     * Delegates with a null mode, so the flag list is left unset and rows are built without the
     * checkbox image.
     */
    public CrmEntityListAdapter(Context context, List<Attribute> headerList, List<CrmRecord> list, FontScale scalevel) {
        this(context, headerList, list, scalevel, null);
    }

    public CrmEntityListAdapter(Context context, List<Attribute> headerList, List<CrmRecord> list,
            FontScale scalelevel, EntityListMode mode) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null record list becomes an empty list, so getCount still reports the single header
        // position.
        if (list == null) {
            mList = new ArrayList<CrmRecord>();
        } else {
            mList = list;
        }
        mScaleLevel = scalelevel;

        // These are drawable resource ids, and getView alternates them by row position.
        mColorEven = DrawableRes.crmlist_even;
        mColorOdd = DrawableRes.crmlist_odd;

        Resources res = context.getResources();
        // Minimum height in pixels for data rows; the header row is given zero instead.
        mMinRowHeight = res.getDimensionPixelSize(DimenRes.Crm_EntityList_RowHeight);

        mMode = mode;

        // Runs last because it sizes the flag list from mList and branches on mMode, both assigned
        // above.
        updateHeader(headerList);
    }

    private ViewGroup createRowView(ViewGroup parent, int position) {
        ViewGroup baseView = (ViewGroup) mInflater.inflate(LayoutIds.crm_entitylist_row, parent, false);
        Log.i(getClass().getSimpleName(), "mColumns.size:" + mColumns);
        // 選択モード以外の場合はチェックボックスのImageViewをremove
        if (mMode != EntityListMode.MODE_SELECT_MULTIPLE && mMode != EntityListMode.MODE_SELECT_SINGLE) {
            ImageView v = (ImageView) baseView.findViewById(IdRes.LookupItem_CheckBox);
            baseView.removeView(v);
        }
        // Appends one TextView for each column counted in mColumns, after the children the row
        // layout keeps.
        for (int i = 0; i < mColumns; i++) {
            TextView textView = (TextView) mInflater.inflate(LayoutIds.crm_entitylist_item, baseView, false);
            // The style is applied before measuring, so the width below comes from this view's own
            // Paint with whatever text size that call set; the float width is cut to whole pixels.
            ScalableViewUtil.setViewStyle(textView, mScaleLevel);
            // 全角16文字分の幅を最大幅とする
            final String str = "１２３４５６７８９０１２３４５６";
            Paint textPaint = textView.getPaint();
            float textWidth = textPaint.measureText(str);
            textView.setMaxWidth(new Float(textWidth).intValue());
            // 高さを固定
            textView.setMaxLines(1);
            baseView.addView(textView);
        }

        ScalableViewUtil.setScalableViewSize(baseView, mScaleLevel);
        return baseView;
    }

    /**
     * Appends one false per record to a list that callers create empty, giving mList.size()
     * unchecked flags.
     */
    private void initCheckbox() {
        for (int i = 0; i < mList.size(); i++) {
            mBooleanList.add(false);
        }
    }

    private void initColumnsNum() {
        if (mHeaderList == null) {
            mColumns = 0;
        }
        mColumns = mHeaderList.size();
    }

    private void updateHeader(List<Attribute> headerList) {
        // Copies the caller's list, so the blank entry inserted below does not change it.
        mHeaderList = new ArrayList<Attribute>(headerList);

        if (mMode != null) {
            switch (mMode) {
            case MODE_SELECT_MULTIPLE:
            case MODE_SELECT_SINGLE:
                mBooleanList = new ArrayList<Boolean>(mList.size());
                // The blank attribute at index 0 reserves the first column for the checkbox, so 3
                // attributes give mColumns of 4.
                mHeaderList.add(0, new Attribute("", ""));
                initCheckbox();
                break;
            default:
                // Other non-null modes get an empty flag list; a null mode leaves it unchanged,
                // which is null on first use.
                mBooleanList = new ArrayList<Boolean>(0);
                break;
            }
        }
        initColumnsNum();
    }

    public List<Boolean> getBooleanList() {
        return mBooleanList;
    }

    public int getColumnsNum() {
        return mColumns;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mList == null) {
            count = 0;
        } else {
            count = mList.size();
            count += 1;
        }
        return count;
    }

    public List<Attribute> getHeaderList() {
        return mHeaderList;
    }

    @Override
    public Object getItem(int position) {
        if (mList == null) {
            return null;
        }

        if (position < 0) {
            return null;
        }

        if (mList.size() <= position) {
            return null;
        }

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<CrmRecord> getSelectedObjects() {
        // Display mode and no mode return every record in a new list. Other modes read the flags,
        // which need one entry per record.
        if (mMode == null || mMode == EntityListMode.MODE_DISPLAY) {
            return new ArrayList<CrmRecord>(mList);
        } else {
            ArrayList<CrmRecord> selectedList = new ArrayList<CrmRecord>();
            for (int i = 0, n = mList.size(); i < n; i++) {
                // Reads the flags by record position, so the flag list must be at least as long as
                // mList; in single mode only the first checked record is returned.
                if (mBooleanList.get(i)) {
                    selectedList.add(mList.get(i));
                    if (mMode == EntityListMode.MODE_SELECT_SINGLE) {
                        break;
                    }
                }
            }
            return selectedList;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewGroup row;
        // A recycled row is reused only if it has at least mColumns children; a row built before
        // the header gained columns is rebuilt.
        if (convertView == null || ((ViewGroup) convertView).getChildCount() < mColumns) {
            row = createRowView(parent, position);
        } else {
            row = (ViewGroup) convertView;
        }

        // Tests the lowest bit, so even positions take mColorEven and odd ones such as 3 take
        // mColorOdd.
        row.setBackgroundResource((position & 1) == 0 ? mColorEven : mColorOdd);

        if (position < mList.size()) {
            CrmRecord record = mList.get(position);

            for (int i = 0; i < mColumns; i++) {
                String text = record.getAttrValue(mHeaderList.get(i).getId());

                // Compares the exact class, so a child whose class is a subclass of TextView or
                // ImageView matches neither branch.
                if (row.getChildAt(i).getClass() == TextView.class) {
                    TextView textView = (TextView) row.getChildAt(i);
                    if (StringUtils.isEmpty(text)) {
                        text = " ";
                    }
                    textView.setText(text);
                    textView.setMaxLines(1);
                } else if (row.getChildAt(i).getClass() == ImageView.class) {
                    if ((mMode == EntityListMode.MODE_SELECT_MULTIPLE || mMode == EntityListMode.MODE_SELECT_SINGLE)) {
                        ImageView imageView = (ImageView) row.getChildAt(i);
                        imageView.setVisibility(View.VISIBLE);
                        // Shows the flag at this record's position, so mBooleanList needs an entry
                        // for it.
                        imageView.setImageResource(
                                mBooleanList.get(position) ? DrawableRes.btn_checkbox_on : DrawableRes.btn_checkbox_off);
                    }
                }
            }
            row.setMinimumHeight(mMinRowHeight);

            if (mListener != null) {
                // position is final and captured here, so each bind installs a listener tied to
                // the row's current position.
                row.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v, position);
                    }
                });
                row.setClickable(true);
                row.setFocusable(true);
            }
        } else { // ヘッダ
            // Header row: labels are set, every TextView is forced to zero height, and the
            // checkbox is made invisible while still taking its space.
            for (int i = 0; i < mHeaderList.size(); i++) {
                String text = mHeaderList.get(i).getLabel();
                if (row.getChildAt(i).getClass() == TextView.class) {
                    TextView textView = (TextView) row.getChildAt(i);
                    textView.setText(text);
                    textView.setMaxHeight(0);
                    textView.setMinHeight(0);
                    textView.setHeight(0);
                } else if (row.getChildAt(i).getClass() == ImageView.class) {
                    ImageView imageView = (ImageView) row.getChildAt(i);
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            row.setMinimumHeight(0);
        }

        return row;
    }

    public void setBooleanList(List<Boolean> list) {
        // Keeps the given list without copying it, so later toggles change the caller's list.
        mBooleanList = list;
        if (mMode == EntityListMode.MODE_SELECT_SINGLE) {
            mSingleSelectIndex = NO_SELECT_INDEX;
            // Recomputes the single selection as the last checked index: [false, true, true] gives
            // 2, and all false gives NO_SELECT_INDEX.
            for (int i = 0; i < mBooleanList.size(); i++) {
                if (mBooleanList.get(i)) {
                    mSingleSelectIndex = i;
                }
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void toggleCheckbox(int position) {
        Log.v(getClass().getSimpleName(), "toggleCheckbox:position:" + position);
        if (mMode == EntityListMode.MODE_SELECT_SINGLE) {
            // Worked case: with row 2 selected, toggling 4 leaves only row 4 checked, while
            // toggling 2 clears row 2 and the index.
            if (mSingleSelectIndex != -1) {
                mBooleanList.set(mSingleSelectIndex, false); // 前に選択した行のチェックを戻す。
            }
            if (mSingleSelectIndex != position) {
                mBooleanList.set(position, true); // 選択された行にチェック
                mSingleSelectIndex = position;
            } else {
                mBooleanList.set(position, false); // 同じ行が選択された場合は、チェックをはずす。
                mSingleSelectIndex = -1;
            }
        } else {
            final boolean check = mBooleanList.get(position);
            mBooleanList.set(position, (check) ? false : true);
        }
    }

    /**
     * 一覧データの更新（ヘッダは更新しない）
     * @param list 更新するデータ
     */
    public void updateEntityList(List<CrmRecord> list) {
        // Stores the list as given; in selection modes every flag is reset to unchecked, one entry
        // per new record.
        mList = list;
        if (mMode != null) {
            switch (mMode) {
            case MODE_SELECT_MULTIPLE:
            case MODE_SELECT_SINGLE:
                mBooleanList = new ArrayList<Boolean>(mList.size());
                initCheckbox();
                mSingleSelectIndex = NO_SELECT_INDEX;
                break;
            default:
                mBooleanList = new ArrayList<Boolean>(0);
                break;
            }
        }
    }

    /**
     * 一覧データの更新（ヘッダも更新）
     * @param headerList 更新するヘッダ
     * @param list 更新するデータ
     */
    public void updateEntityList(List<Attribute> headerList, List<CrmRecord> list) {
        // The header goes first so that mColumns and the blank checkbox column match it; the flags
        // it builds for the old records are rebuilt for the new list on the next line.
        updateHeader(headerList);
        updateEntityList(list);
        Log.i(getClass().getSimpleName(), "updateEntityList:" + headerList.size());
    }

    private LayoutInflater mInflater;
    private List<CrmRecord> mList;
    private List<Attribute> mHeaderList;
    private int mColumns = 0;
    private int mColorEven;
    private int mColorOdd;
    private int mMinRowHeight;
    private FontScale mScaleLevel;
    /**
     * One checked flag per record in the selection modes; null while the mode is null.
     */
    private List<Boolean> mBooleanList;

    private final static int NO_SELECT_INDEX = -1;

    private EntityListMode mMode;
    private int mSingleSelectIndex = NO_SELECT_INDEX;
    private final String CRMENTITYLIST_STRING_FOR_MAXWIDTH = "１２３４５６７８９０１２３４５６";

    /**
     * Called with the clicked row and its position, once set before rows are bound.
     */
    ItemClickListener mListener = null;
}
