/*
 * A drop-down form control that holds selectable items, a name and the chosen value.
 * getUpdateValue passes the value to FormControl. isEmptyValue applies one extra rule before
 * deferring to FormControl: the value "-1" with a non-null name counts as no selection.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * ピックリストコントロール.
 */
public class PickListControl extends FormControl implements Serializable {

    /**
     * タグ.
     */
    public static final String TAG = "picklistctrl";

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * アイテムリスト.
     */
    private List<PickListItem> mItemList;

    /**
     * 名前.
     */
    private String mName;

    /**
     * 値.
     */
    private String mValue;

    /**
     * コンストラクタ.
     */
    public PickListControl() {
        super(ControlType.PICKLISTCTRL);
        // The item list starts empty, and both addItem overloads append to it in order.
        mItemList = new Vector<PickListItem>();
    }

    /**
     * isPickListNotSelected-ピックリストの未選択を判定する。
     * @param listName ピックリスト要素のname属性
     * @param listValue ピックリスト要素のvalue属性
     * @return 判定結果
     */
    private boolean isPickListNotSelected(final String listName, final String listValue) {
        // If the name or the value is null, this returns false, which leaves the decision to
        // super.isEmptyValue. For example, name "status" with value "-1" gives true, while a null
        // name with "-1" gives false.
        if ((listName == null) || (listValue == null)) {
            return false;
        }
        if ("-1".equals(listValue)) {
            return true;
        }
        return false;
    }

    /**
     *
     * アイテムを追加.
     *
     * @param id ID
     * @param label ラベル
     */
    public void addItem(final String id, final String label) {
        mItemList.add(new PickListItem(id, label));
    }

    /**
     *
     * アイテムを追加.
     *
     * @param item ピックリストアイテム
     */
    public void addItem(final PickListItem item) {
        mItemList.add(item);
    }

    /**
     *
     * アイテムリストを取得.
     *
     * @return アイテムリスト
     */
    public List<PickListItem> getItemList() {
        return mItemList;
    }

    /**
     * 名前を取得.
     *
     * @return name コントロールの名称
     */
    public String getName() {
        return mName;
    }

    /** {@inheritDoc} .*/
    @Override
    public String getTypeString() {
        return TAG;
    }

    /** {@inheritDoc} .*/
    @Override
    protected String getUpdateValue() {
        return getValue();
    }

    /**
     *
     * 値を取得.
     *
     * @return 値
     */
    public String getValue() {
        return mValue;
    }

    @Override
    public boolean isEmptyValue() {
        String value = getValue();
        // The "-1" placeholder is checked first, so it counts as empty even though it is non-empty
        // text. Any other value falls through to the inherited rule.
        if (isPickListNotSelected(getName(), value)) {
            return true;
        }
        return super.isEmptyValue();
    }

    /**
     * 名前を設定.
     *
     * @param name コントロールの名称
     */
    public void setName(final String name) {
        mName = name;
    }

    /**
     *
     * 値を設定.
     *
     * @param value 値
     */
    public void setValue(final String value) {
        mValue = value;
    }
}
