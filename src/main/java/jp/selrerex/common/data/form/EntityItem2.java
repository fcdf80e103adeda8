package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * An ID and label pair, used for the entities a button offers when its action is entity selection.
 * Both values can be replaced after construction.
 */
public class EntityItem2 implements Serializable {

    /**
     * シリアルID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * アイテムのID.
     */
    private String mId;

    /**
     * アイテムのラベル.
     */
    private String mLabel;

    /**
     * コンストラクタ.
     * 
     * @param id ドメインID
     * @param label ドメインラベル
     */
    public EntityItem2(final String id, final String label) {
        mId = id;
        mLabel = label;
    }

    /**
     * mIdを取得する.
     * 
     * @return mId を戻します。
     */
    public String getId() {
        return mId;
    }

    /**
     * mLabelを取得する.
     * 
     * @return mLabel を戻します。
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * mIdに値をセットする.
     * 
     * @param id
     *            セットする mId
     */
    public void setId(final String id) {
        mId = id;
    }

    /**
     * mLabelに値をセットする.
     * 
     * @param label
     *            セットする mLabel
     */
    public void setLabel(final String label) {
        mLabel = label;
    }
    
}
