/*
 * Feeds a list of CrmRecord rows to an Android list view, showing each record's primary field with
 * an optional check image. In the two selection modes a parallel Boolean list holds each row's
 * check state and must stay the same length as the record list, so deleteItem, mergeList,
 * updateList and restoreInstance change both lists together. Display mode keeps that list empty.
 * For single selection, mSingleSelectIndex remembers the checked row so toggleCheckbox can clear
 * it in one step. getView recycles rows through LookupItemHolder, and the two getSaveInstance
 * getters together with restoreInstance let a caller carry both lists across a recreation.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.DrawableRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.form.CrmRecord;

public class LookupListAdapter extends BaseAdapter {

    private static final String TAG = "LookupListAdapter";

    private LayoutInflater mInflater;

    /**
     * Held by reference, so deletes and merges change the caller's list. The constructor replaces
     * null with an empty list.
     */
    private List<CrmRecord> mList;

    /**
     * Index i holds the check state of record i in mList.
     */
    private List<Boolean> mBooleanList;

    /**
     * リストアダプタが保持する画面表示モード
     */
    Mode mMode;

    private FontScale mScale;

    private static final int NO_SELECT_INDEX = -1;

    // 単一選択モードの場合、前回選択されていたインデックスを保持する。
    private int mSingleSelectIndex = NO_SELECT_INDEX;

    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     * @param contentList 表示するリスト
     * @param mode 画面表示モード
     * @param scale 表示スケール
     */
    public LookupListAdapter(Context context, List<CrmRecord> contentList, Mode mode, FontScale scale) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = contentList == null ? new ArrayList<CrmRecord>(0) : contentList;

        // The mode is switched on before mMode is assigned; this works because initCheckbox only
        // needs mList, which is already set.
        switch (mode) {
        case MODE_SELECT_MULTIPLE:
        case MODE_SELECT_SINGLE:
            mBooleanList = new ArrayList<Boolean>(mList.size());
            initCheckbox();
            break;
        case MODE_DISPLAY:
        default:
            mBooleanList = new ArrayList<Boolean>(0);
            break;
        }
        mMode = mode;
        mScale = scale;
    }

    /**
     * チェックボックスの初期化処理を行う。 この処理では、中身は未選択状態とする。
     */
    private void initCheckbox() {
        // Appends one false per record, so it assumes mBooleanList starts empty; both callers pass
        // a freshly created list.
        for (int i = 0; i < mList.size(); i++) {
            mBooleanList.add(false);
        }
    }

    /**
     * 指定位置のアイテムを削除する。
     * 
     * @param position 削除する位置
     */
    public void deleteItem(int position) {
        mList.remove(position);
        // Keeps the single-selection index on the same record. With row 3 checked, deleting row 1
        // moves the index to 2, deleting row 3 clears it, and deleting row 5 leaves it at 3.
        if (mMode == Mode.MODE_SELECT_MULTIPLE || mMode == Mode.MODE_SELECT_SINGLE) {
            mBooleanList.remove(position);
            if (mSingleSelectIndex == position) {
                mSingleSelectIndex = NO_SELECT_INDEX;
            } else if (mSingleSelectIndex > position) {
                mSingleSelectIndex--;
            }
        }
        notifyDataSetChanged();
    }

    /*
     * (非 Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    /*
     * (非 Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /*
     * (非 Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Positions double as ids, so after a delete the same id names a different record.
        return position;
    }

    /**
     * チェックボックスの選択状態を取得する。
     * 
     * @return チェックボックスの選択状態
     */
    public List<Boolean> getSaveInstanceBooleanList() {
        // Returns the live list, not a copy, for saving and a later restoreInstance.
        return mBooleanList;
    }

    /**
     * 一覧アイテムに設定されたエンティティーズを取得する。
     * 
     * @return 一覧アイテムに設定されたエンティティーズ
     */
    public List<CrmRecord> getSaveInstanceEnityList() {
        return mList;
    }

    /**
     * 選択されたチェックボックスに対応する一覧アイテムをエンティティーズから取得する。
     * 
     * @return 選択されたチェックボックスに対応する一覧アイテムのエンティティーズ
     */
    public ArrayList<CrmRecord> getSelectedObjects() {
        // Display mode has no check states, so every record counts as selected and a copy of the
        // whole list is returned.
        if (mMode == Mode.MODE_DISPLAY) {
            // 画面モードが閲覧の場合
            return new ArrayList<CrmRecord>(mList);
        }
        ArrayList<CrmRecord> resultList = new ArrayList<CrmRecord>();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            // In single mode the scan stops at the first checked row, so at most one record comes
            // back.
            if (mBooleanList.get(i)) {
                // 選択されていた場合
                resultList.add(mList.get(i));
                // モードチェック
                if (mMode == Mode.MODE_SELECT_SINGLE) {
                    // モードが単一選択モードの場合
                    return resultList;
                }
            }
        }
        return resultList;
    }

    /*
     * (非 Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        CrmRecord entity = mList.get(position);
        LookupItemHolder holder;

        // A new row stores its holder as the tag, and a recycled row reuses that tag. The holder's
        // mode setup therefore happens only when a row is inflated.
        if (row == null) {
            ViewGroup viewGroup = (ViewGroup)mInflater.inflate(LayoutIds.lookup_item, parent, false);
            row = viewGroup;
            holder = new LookupItemHolder(this, entity, viewGroup);
            row.setTag(holder);
        } else {
            holder = (LookupItemHolder)row.getTag();
        }

        Log.v(TAG, String.format("content[%s]", entity.getPrimaryField()));
        holder.getTextView().setText(entity.getPrimaryField());

        // チェックボックスの初期化表示を行う。
        if (mMode == Mode.MODE_SELECT_MULTIPLE || mMode == Mode.MODE_SELECT_SINGLE) {
            if (mBooleanList.get(position)) {
                // チェックを入れることになる
                holder.getCheckView().setImageResource(DrawableRes.btn_checkbox_on);
            } else {
                // チェックを外すことになる
                holder.getCheckView().setImageResource(DrawableRes.btn_checkbox_off);
            }
        }

        ScalableViewUtil.setScalableViewSize((ViewGroup)row, mScale);

        // Even positions get crmlist_even and odd positions get crmlist_odd, giving alternating
        // row backgrounds.
        row.setBackgroundResource((position % 2 == 0) ? DrawableRes.crmlist_even : DrawableRes.crmlist_odd);
        return row;
    }

    /**
     * CRM情報リストとして、新しい顧客リストをマージする。<br>
     * 項目重複時は、既存のものを使用する。
     * 
     * @param list 顧客リスト(nullは無視)
     */
    public void mergeList(ArrayList<CrmRecord> list) {
        if (list != null) {

            Log.v(TAG, String.format("list size [%d]", list.size()));

            boolean isChange = false;
            // Each incoming record is compared by primary field with every current record,
            // including records added earlier in this loop, so duplicates inside the incoming list
            // are also dropped. equals is called on the incoming value, so that value must not be
            // null.
            for (CrmRecord aInData : list) {
                boolean isDup = false;
                // 重複判定を行う
                for (CrmRecord aOrgData : mList) {
                    // プライマリフィールドで重複可否を判断する。
                    if (aInData.getPrimaryField().equals(aOrgData.getPrimaryField())) {
                        isDup = true;
                        break;
                    }
                }
                if (isDup != true) {
                    // データ追加
                    mList.add(aInData);
                    // New rows start unchecked, which keeps the check list aligned with mList.
                    if (mMode == Mode.MODE_SELECT_MULTIPLE || mMode == Mode.MODE_SELECT_SINGLE) {
                        mBooleanList.add(false);
                    }
                    isChange = true;
                }
            }
            if (isChange == true) {
                // 配置情報に変更が発生していた場合のみ、通知を行う。
                notifyDataSetChanged();
            }

        }
    }

    /**
     * インスタンス復元処理を行う。
     * 
     * @param enityList エンティティーズ
     * @param booleanList チェックボックスの選択状態
     */
    public void restoreInstance(List<CrmRecord> enityList, List<Boolean> booleanList) {
        // Both lists are adopted by reference and must be the same length. The mode is not
        // restored, so the lists should come from an adapter in the same mode.
        mList = enityList;
        mBooleanList = booleanList;
        if (mMode == Mode.MODE_SELECT_SINGLE) {
            // Example: [false, true, false] restores index 1; a list with no true gives
            // NO_SELECT_INDEX.
            int index = booleanList.indexOf(true);
            mSingleSelectIndex = index < 0 ? NO_SELECT_INDEX : index;
        }
        notifyDataSetChanged();
    }

    /**
     * チェックボックスの選択状態を変更する。
     * 
     * @param position 変更する位置
     */
    public void toggleCheckbox(int position) {
        // チェックを入れるか、外すか判断する。
        // また画面モードチェックを行う。
        if (mMode == Mode.MODE_SELECT_SINGLE) {
            // 単一選択モード
            if (mSingleSelectIndex != NO_SELECT_INDEX) {
                // Trace: with row 2 checked, tapping row 4 clears 2 and checks 4. Tapping row 4
                // again clears it here, and the index becomes empty.
                mBooleanList.set(mSingleSelectIndex, false);
            }
            if (mSingleSelectIndex != position) {
                // チェックを入れる
                mBooleanList.set(position, true);
                mSingleSelectIndex = position;
            } else {
                // 同じ選択をした場合
                mBooleanList.set(position, false);
                mSingleSelectIndex = NO_SELECT_INDEX;
            }
        } else {
            // Flips one row. This branch expects a selection mode, since display mode keeps the
            // check list empty.
            boolean isSelect = mBooleanList.get(position);
            mBooleanList.set(position, isSelect ? false : true);
        }

        notifyDataSetChanged();
    }

    /**
     * 表示リストを更新する。
     * 
     * @param entities 表示するリスト(nullは無視)
     */
    public void updateList(ArrayList<CrmRecord> entities) {
        if (entities != null) {
            // The new list is held by reference, and every check state is reset, dropping any
            // previous selection.
            mList = entities;
            if (mMode == Mode.MODE_SELECT_MULTIPLE || mMode == Mode.MODE_SELECT_SINGLE) {
                mBooleanList = new ArrayList<Boolean>(mList.size());
                initCheckbox();
                mSingleSelectIndex = NO_SELECT_INDEX;
            }
            notifyDataSetChanged();
        }
    }
}
