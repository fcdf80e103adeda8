package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * エンティティ一覧データ.
 */
public class EntityGridData extends ApiResponse implements Serializable {
    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 属性リスト.
     */
    private List<Attribute> mAttributes;

    /**
     * エンティティID.
     */
    private String mEntityId;

    /**
     * グリッドID.
     */
    private String mGridId;

    /**
     * コンストラクタ.
     */
    public EntityGridData() {
        // The list starts empty rather than null, and there is no setter, so getAttributes never
        // returns null and addAttribute needs no null check.
        mAttributes = new Vector<Attribute>();
    }

    /**
     *
     * 属性を追加.
     *
     * @param id ID
     * @param label ラベル
     */
    public void addAttribute(final String id, final String label) {
        // Attributes are appended in call order. Ids are not checked for duplicates.
        addAttribute(new Attribute(id, label));
    }

    /**
     *
     * 属性を追加.
     *
     * @param attribute 属性
     */
    public void addAttribute(final Attribute attribute) {
        mAttributes.add(attribute);
    }

    /**
     *
     * 属性リストを取得.
     *
     * @return 属性リスト
     */
    public List<Attribute> getAttributes() {
        // Returns the live list, not a copy, so changes made through it show up in this object.
        return mAttributes;
    }

    /**
     *
     * エンティティIDを取得.
     *
     * @return エンティティID
     */
    public String getEntityId() {
        return mEntityId;
    }

    /**
     *
     * グリッドIDを取得.
     *
     * @return グリッドID
     */
    public String getGridId() {
        return mGridId;
    }

    /**
     *
     * エンティティIDを設定.
     *
     * @param id エンティティID
     */
    public void setEntityId(final String id) {
        mEntityId = id;
    }

    /**
     *
     * グリッドIDを設定.
     *
     * @param id グリッドID
     */
    public void setGridId(final String id) {
        mGridId = id;
    }
}
