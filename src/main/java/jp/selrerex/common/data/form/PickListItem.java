package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * ピックリストデータ.
 */
public class PickListItem implements Serializable{

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /** ID. */
    private String mId;

    /** ラベル. */
    private String mLabel;

    /**
     * コンストラクタ.
     *
     * @param id ID
     * @param label ラベル
     */
    public PickListItem(final String id, final String label) {
        // Both values are kept as given, and null is accepted. The setters can change them after
        // the item has been added to a control's list.
        mId = id;
        mLabel = label;
    }

    /**
     * Returns id.
     *
     * @return id
     */
    public String getId() {
        return mId;
    }

    /**
     * Returns label.
     *
     * @return label
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * Sets the param to field.
     * @param id
     *            set
     */
    public void setId(final String id) {
        mId = id;
    }

    /**
     * Sets the param to field.
     * @param label
     *            set
     */
    public void setLabel(final String label) {
        mLabel = label;
    }
}
