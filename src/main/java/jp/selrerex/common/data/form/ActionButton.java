package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ボタンアイテムを定義するクラス．
 * Item部に定義される，ボタンアイテムのデータを定義するクラス．
 */
public class ActionButton implements Serializable {

    /**
     * version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * アクション種別.
     */
    private ActionType mActionId;

    /**
     * ボタンのID.
     */
    private String mId;

    /**
     * リソースキー.
     */
    private String mLabel;

    /**
     * ボタン名.
     */
    private String mName;

    /**
     * アクションがドメイン選択である場合の選択可能ドメイン一覧.
     */
    private List<EntityItem2> entityItemList;

    /**
     * コンストラクタ.
     */
    public ActionButton() {
        // Starts as UNKNOWN with no entity list, so getEntityItemList returns null until a list is
        // set or an item is added.
        mActionId = ActionType.UNKNOWN;
        entityItemList = null;
    }

    /**
     * actionIdに値を設定する.
     * 
     * @param action
     *            action文字列
     */
    public void setActionId(final String action) {
        mActionId = ActionType.UNKNOWN;
        // Compares against each constant's toString label, ignoring case, not against the constant
        // name. For example, "saveandsendemail" maps to SAVE_AND_SENDMAIL, but "save_and_sendmail"
        // stays UNKNOWN. A null or unmatched string leaves UNKNOWN.
        for (ActionType actionState : ActionType.values()) {
            if (actionState.toString().equalsIgnoreCase(action)) {
                mActionId = actionState;
                break;
            }
        }
    }

    /**
     * @return the actionId
     */
    public ActionType getActionId() {
        return mActionId;
    }

    /**
     * mIdに値を設定する.
     * 
     * @param id
     *            ボタンのID
     */
    public void setId(final String id) {
        mId = id;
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
     * mNameに値を設定する.
     * 
     * @param name
     *            ボタン名
     */
    public void setName(final String name) {
        mName = name;
    }

    /**
     * mNameを取得する.
     * 
     * @return mName を戻します。
     */
    public String getName() {
        return mName;
    }

    /**
     * @return mLabel を戻します。
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * @param label
     *            セットする mLabel
     */
    public void setLabel(final String label) {
        mLabel = label;
    }

    
    /**
     * @param entityList
     *            entityItemListに値をセットする
     */
    public void setEntityItemList(final ArrayList<EntityItem2> entityList) {
        // Stores the caller's list itself, so later addEntityItem calls append to it.
        entityItemList = entityList;
    }

    /**
     * @return entityItemList を戻します。
     */
    public List<EntityItem2> getEntityItemList() {
        return entityItemList;
    }
    
    /**
     * entityItemListに値を追加する.
     * 
     * @param id
     *            アイテムのID
     * @param label
     *            アイテムのラベル
     */
    public void addEntityItem(final String id, final String label) {
        // The list is created on the first add if no list has been set.
        if (entityItemList == null) {
            entityItemList = new ArrayList<EntityItem2>();
        }
        entityItemList.add(new EntityItem2(id, label));
    }

    /**
     * @param state セットするアクションID
     */
    public void setActionId(final ActionType state) {
        this.mActionId = state;
    }
    
}
