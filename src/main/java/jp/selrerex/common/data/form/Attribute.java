package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * 属性データ.
 */
public class Attribute implements Serializable {

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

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
     */
    public Attribute(final String id, final String label) {
        // Both values are kept as given, and null is accepted. There are no setters, so they are
        // fixed after construction.
        mId = id;
        mLabel = label;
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
}
