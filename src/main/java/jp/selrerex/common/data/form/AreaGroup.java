package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * エリアグループ.
 */
public class AreaGroup implements Serializable {
    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * デフォルトフラグ.
     */
    private boolean mIsDefault;

    /**
     * アイコン.
     */
    private String mIconUrl;

    /**
     * ID.
     */
    private String mId;

    /**
     * ラベル.
     */
    private String mLabel;

    /**
     * サブエリアリスト.
     */
    private List<ViewDescriptor> mSubAreaList;

    /**
     * コンストラクタ.
     */
    public AreaGroup() {
        // Starts empty and has no setter, so getSubAreaList never returns null.
        mSubAreaList = new Vector<ViewDescriptor>();
    }

    /**
     *
     * サブエリアを追加.
     *
     * @param subArea サブエリア
     */
    public void addSubArea(final ViewDescriptor subArea) {
        // Sub-areas keep insertion order. Null and duplicate entries are accepted as they are.
        mSubAreaList.add(subArea);
    }

    /**
     *
     * アイコンURLを取得.
     *
     * @return アイコンURL
     */
    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     *
     * IDを取得.
     *
     * @return ID
     */
    public String getId() {
        return mId;
    }

    /**
     *
     * ラベルを取得.
     *
     * @return ラベル
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     *
     * サブエリアリストを取得.
     *
     * @return サブエリアリスト
     */
    public List<ViewDescriptor> getSubAreaList() {
        // Returns the live list, so callers can add or remove sub-areas through it.
        return mSubAreaList;
    }

    /**
     *
     * デフォルトか判定.
     *
     * @return true:デフォルト, false:デフォルト以外
     */
    public boolean isDefault() {
        // False until setDefault(true) is called.
        return mIsDefault;
    }

    /**
     *
     * デフォルトを設定.
     *
     * @param isDefault デフォルトフラグ
     */
    public void setDefault(final boolean isDefault) {
        mIsDefault = isDefault;
    }

    /**
     *
     * アイコンURLを設定.
     *
     * @param iconUrl アイコンURL
     */
    public void setIconUrl(final String iconUrl) {
        mIconUrl = iconUrl;
    }

    /**
     *
     * IDを設定.
     *
     * @param id ID
     */
    public void setId(final String id) {
        mId = id;
    }

    /**
     *
     * ラベルを設定.
     *
     * @param label ラベル
     */
    public void setLabel(final String label) {
        mLabel = label;
    }
}
