/*
 * A radio-button form control that holds option buttons, a value and a name. setInitialValue
 * stores the value and, for the boolean texts "True" and "False", copies the label of the button
 * with id "1" or "0" into the name. Buttons must therefore be added before setInitialValue is
 * called. getUpdateValue passes the value to FormControl.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * ラジオボタンコントロール.
 */
public class RadioButtonControl extends FormControl implements Serializable {
    /**
     * タグ.
     */
    public static final String TAG = "radiobuttonctrl";

    /**
     * BooleanProperty:True.
     */
    public static final String BOOLEAN_PROP_TRUE = "True";

    /**
     * BooleanProperty:False.
     */
    public static final String BOOLEAN_PROP_FALSE = "False";

    /**
     * CRM向けのBooleanPropertyのattr.type属性.
     */
    public static final String BOOLEAN_PROP_TYPE = "CrmBooleanProperty";

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 名前.
     */
    private String mName;

    /**
     * オプションボタンリスト.
     */
    private List<OptionButton> mButtonList;

    /**
     * 値.
     */
    private String mValue;

    /**
     * コンストラクタ.
     */
    public RadioButtonControl() {
        super(ControlType.RADIOBUTTONCTRL);
        // The button list starts empty, and both addOptionButton overloads append to it in order.
        mButtonList = new Vector<OptionButton>();

    }

    /**
     *
     * ボタンを追加.
     *
     * @param id ID
     * @param label ラベル
     */
    public void addOptionButton(final String id, final String label) {
        mButtonList.add(new OptionButton(id, label));
    }

    /**
     *
     * ボタンを追加.
     *
     * @param button オプションボタン
     */
    public void addOptionButton(final OptionButton button) {
        mButtonList.add(button);
    }

    /**
     *
     * ボタンリストを取得.
     *
     * @return ボタンリスト
     */
    public List<OptionButton> getButtonList() {
        return mButtonList;
    }

    /**
     * コントロール名を取得.
     *
     * @return name コントロール名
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

    /**
     * 初期値を設定.
     *
     * @param value 値
     */
    public void setInitialValue(final String value) {
        // The value is stored first, even when no button matches. In that case the name keeps
        // whatever it held before.
        setValue(value);

        // 指定された値を持つオプション・ボタンの表示名称(label要素の値)を name 属性に設定する。
        if (value != null && mButtonList != null) {
            for (OptionButton b : mButtonList) {
                // Matches case-sensitively: "False" pairs with id "0" and "True" with id "1". For
                // example, value "True" with buttons (0,"No") and (1,"Yes") sets the name to
                // "Yes". If several buttons match, the last one's label wins. Any other value,
                // such as "1", leaves the name unchanged. Every button needs a non-null id,
                // because equals is called on it.
                if ((RadioButtonControl.BOOLEAN_PROP_FALSE.equals(value)
                        && b.getId().equals("0"))
                      || (RadioButtonControl.BOOLEAN_PROP_TRUE.equals(value)
                              && b.getId().equals("1"))) {
                    this.mName = b.getLabel();
                }
            }
        }
    }

    /**
     * コントロール名を設定.
     *
     * @param name 名前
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
