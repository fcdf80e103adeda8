/*
 * A lookup form control that holds either a list of party id items (type and value pairs) or a
 * single named value with its value type, plus the entity kinds it can look up. Which form applies
 * depends on the property type from FormControl. For DYNAMIC_ENTITY_ARRAY_PROP, getUpdateVal and
 * isEmptyValue use the party list, limited by the separate count mPartyIdNum. Otherwise they use
 * the name, value and value type. getUpdateValue returns null, and the update text comes from
 * getUpdateVal as concatenated Val XML elements.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.xml.XmlEscaper;
import jp.selrerex.common.util.StringUtils;

/**
 * ルックアップコントロール.
 */
public class LookupControl extends FormControl implements Serializable {
    /**
     * タグ.
     */
    public static final String TAG = "lookupctrl";

    /**
     * TO.
     */
    public static final String TO = "to";

    /**
     * CC.
     */
    public static final String CC = "cc";

    /**
     * BCC.
     */
    public static final String BCC = "bcc";

    /**
     * DynamicEntityArrayProperty.
     */
    public static final String DYNAMIC_ENTITY_ARRAY_PROP = "DynamicEntityArrayProperty";

    /**
     * style属性：複数値受付を意味する値.
     */
    public static final String STYLE_MULTIPLE = "multi";

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IDアイテムリスト.
     */
    private List<PartyIdItem> mPartyIdList;

    /**
     * エンティティアイルムリスト.
     */
    private List<EntityItem> mEntityList;

    /**
     * メールアドレス数.
     */
    private int mPartyIdNum;

    /**
     * 値タイプ.
     */
    private String mValueType;

    /**
     * スタイル.
     */
    private String mStyle;

    /**
     * 値.
     */
    private String mValue;

    /**
     * 名前.
     */
    private String mName;

    /**
     * コンストラクタ.
     */
    LookupControl() {
        // Package-private, so instances are created only from within this package.
        super(ControlType.LOOKUPCTRL);

        // Both lists start empty, so the add methods and getters work on a list from the start.
        mPartyIdList = new Vector<PartyIdItem>();
        mEntityList = new Vector<EntityItem>();
    }

    /**
     *
     * エンティティアイテムを追加.
     *
     * @param id ID
     * @param label ラベル
     * @param canNew 新規作成可か
     */
    public void addEntityItem(final String id, final String label, final boolean canNew) {
        mEntityList.add(new EntityItem(id, label, canNew));
    }

    /**
     *
     * エンティティアイテムを追加.
     *
     * @param item エンティティアイテム
     */
    public void addEntityItem(final EntityItem item) {
        mEntityList.add(item);
    }

    /**
     *
     * IDアイテムを追加.
     *
     * @param id ID
     * @param type 種類
     * @param value 値
     */
    public void addPartyItem(final String id, final String type, final String value) {
        // Appends an item but does not change mPartyIdNum. setPartyIdNum must also be called
        // before getUpdateVal or isEmptyValue will count the item.
        mPartyIdList.add(new PartyIdItem(id, type, value));
    }

    /**
     * IDアイテムを追加.
     * @param idItem ID情報
     */
    public void addPatyIdItem(final PartyIdItem idItem) {
        mPartyIdList.add(idItem);
    }

    /**
     *
     * エンティティリストを取得.
     *
     * @return エンティティリスト
     */
    public List<EntityItem> getEntityItemList() {
        return mEntityList;
    }

    /**
     * Returns the stored party count only when this control's id is exactly "to", "cc" or "bcc".
     * Any other id, including null, gives 0. For example, id "cc" with a count of 3 returns 3,
     * while id "from" returns 0.
     */
    public int getMailAddressCount() {
        String id = getId();
        if (TO.equals(id) || CC.equals(id) || BCC.equals(id)) {
            return getPartyIdNum();
        } else {
            return 0;
        }
    }

    /**
     * Throws IllegalArgumentException for a null or empty ctrlId. If ctrlId equals this control's
     * id, it returns the live party list; otherwise it returns null. A caller can therefore ask
     * every control with the same id and keep the one non-null answer.
     */
    public List<PartyIdItem> getMailAddressList(final String ctrlId)
            throws IllegalArgumentException {
        if (StringUtils.isEmpty(ctrlId)) {
            throw new IllegalArgumentException("target id is null or empty");
        }
        if (ctrlId.equals(getId())) {
            return mPartyIdList;
        } else {
            return null;
        }
    }

    /**
     *
     * 名前を取得.
     *
     * @return コントロール名称
     */
    public String getName() {
        return mName;
    }

    /**
     *
     * IDアイテムリストを取得.
     *
     * @return IDアイテムリスト
     */
    public List<PartyIdItem> getPartyIdItemList() {
        return mPartyIdList;
    }

    /**
     *
     * メールアドレス数を取得.
     *
     * @return メールアドレス数
     */
    public int getPartyIdNum() {
        return mPartyIdNum;
    }

    /**
     *
     * スタイルを取得.
     *
     * @return スタイル
     */
    public String getStyle() {
        return mStyle;
    }

    /** {@inheritDoc} .*/
    @Override
    public String getTypeString() {
        return TAG;
    }

    /** {@inheritDoc} .*/
    @Override
    public String getUpdateVal() {
        if (DYNAMIC_ENTITY_ARRAY_PROP.equals(getPropType())) {
            StringBuilder builder = new StringBuilder();
            // The loop bound is the stored count, not the list size. A count of 2 with three items
            // emits only the first two, and a count larger than the list makes get throw
            // IndexOutOfBoundsException.
            for (int i = 0, count = getPartyIdNum(); i < count; i++) {
                PartyIdItem item = mPartyIdList.get(i);
                // Only the value is passed through XmlEscaper. Each item becomes one element, and
                // the elements are joined with no separator, for example <Val type="a">x</Val><Val
                // type="b">y</Val>.
                String temp = String.format("<Val type=\"%s\">%s</Val>",
                        item.getType(), XmlEscaper.escape(item.getValue()));
                builder.append(temp);
            }
            return builder.toString();
        } else {
            String name = getName();
            // The name, not the value, decides whether anything is emitted. A null or empty name
            // returns "" even when a value is set.
            if (!StringUtils.isEmpty(name)) {
                return String.format("<Val type=\"%s\">%s</Val>",
                        getValueType(), XmlEscaper.escape(getValue()));
            } else {
                return "";
            }
        }
    }

    /** {@inheritDoc} .*/
    @Override
    protected String getUpdateValue() {
        // Returns null, because this class supplies its update text through the getUpdateVal
        // override.
        return null;
    }

    public String getValue() {
        return mValue;
    }

    /**
     *
     * 値のタイプを取得.
     *
     * @return 値タイプ
     */
    public String getValueType() {
        return mValueType;
    }

    /** {@inheritDoc} . */
    @Override
    public boolean isEmptyValue() {
        // Follows the same split as getUpdateVal. For array properties it is empty when the count
        // is zero or negative. Otherwise it is empty when the name is empty, and if a name is
        // present, when the value is empty.
        if (DYNAMIC_ENTITY_ARRAY_PROP.equals(getPropType())) {
            return getPartyIdNum() <= 0;
        } else if (StringUtils.isEmpty(getName())) {
            return true;
        } else {
            return StringUtils.isEmpty(getValue());
        }
    }

    /**
     *
     * IDアイテムリストを初期化.
     */
    public void resetParyIdItemList() {
        // Clears the items but leaves mPartyIdNum unchanged. Reset the count with setPartyIdNum as
        // well, or getUpdateVal will index past the end of the list.
        mPartyIdList.clear();
    }

    /**
     *
     * コントロール名称を設定.
     *
     * @param name コントロール名称
     */
    public void setName(final String name) {
        mName = name;
    }

    /**
     *
     * メールアドレス数を設定.
     *
     * @param partyIdNum メールアドレス数
     */
    public void setPartyIdNum(final int partyIdNum) {
        // Must not exceed the party list's size, because getUpdateVal reads that many items.
        mPartyIdNum = partyIdNum;
    }

    /**
     *
     * スタイルを設定.
     *
     * @param style スタイル
     */
    public void setStyle(final String style) {
        mStyle = style;
    }

    public void setValue(final String value) {
        mValue = value;
    }

    public void setValueType(final String valueType) {
        mValueType = valueType;
    }
}
