package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * エンティティデータ.
 */
public class EntityItem implements Serializable {

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 新規可.
     */
    private boolean canNew = false;

    /**
     * ID.
     */
    private String mId;

    /**
     * ラベル.
     */
    private String mLabel;

    /**
     * コンストラクタ.
     *
     * @param id ID
     * @param label ラベル
     * @param canNew 新規
     */
    public EntityItem(final String id, final String label, final boolean canNew) {
        // canNew defaults to false, but this constructor always sets it. The setters allow id and
        // label to change after the item has been added to a list.
        mId = id;
        mLabel = label;
        // The this prefix is needed because the parameter has the same name as the field.
        this.canNew = canNew;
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
     * @return the canNew
     */
    public boolean isCanNew() {
        return canNew;
    }

    /**
     * @param canNew the canNew to set
     */
    public void setCanNew(final boolean canNew) {
        this.canNew = canNew;
    }

    /**
     * @param id the id to set
     */
    public void setId(final String id) {
        this.mId = id;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(final String label) {
        this.mLabel = label;
    }

}
