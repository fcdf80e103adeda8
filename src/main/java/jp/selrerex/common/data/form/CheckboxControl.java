/*
 * Checkbox form control with a name and a checked flag; the flag starts false and is turned into
 * the text True or False as its update value.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * チェックボックスコントロール.
 */
public class CheckboxControl extends FormControl implements Serializable {

    /**
     * コントロールタイプを示す文字.
     */
    public static final String TAG = "checkboxctrl";

    /**
     * チェック状態が未定義の場合はfalse.
     */
    public static final boolean UNDEFINED_CHECKED = false;

    /**
     * SerialVersionID.
     */
    private static final long serialVersionUID = 1L;
    private String mName;
    /**
     * UNDEFINED_CHECKED is false, so a checkbox whose state was never set is sent as False.
     */
    private boolean mChecked = UNDEFINED_CHECKED;

    /**
     * コンストラクタ.
     */
    public CheckboxControl() {
        // Fixes the control type to CHECKBOXCTRL for the superclass.
        super(ControlType.CHECKBOXCTRL);
    }

    /**
     * コントロールタイプを示す文字.
     */
    @Override
    public String getTypeString() {
        return TAG;
    }

    /**
     * 更新用の値としてチェック状態を示す文字列True/Falseを返す.
     */
    @Override
    protected String getUpdateValue() {
        // Capitalised text rather than the lowercase of Boolean.toString; setChecked(true) then
        // yields "True".
        if (mChecked) {
            return "True";
        } else {
            return "False";
        }
    }

    /**
     * @return the checked
     */
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * @param checked
     *            セットする checked
     */
    public void setChecked(final boolean checked) {
        mChecked = checked;
    }

    /**
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * @param name
     *            セットする name
     */
    public void setName(final String name) {
        mName = name;
    }

}
