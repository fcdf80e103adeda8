/*
 * A text-input form control that holds a string value and a restriction string. Its public
 * constructor fixes the type to INPUTCTRL, and the package-private one lets subclasses in this
 * package pass their own type. getUpdateValue hands the current value to FormControl's update
 * logic, and getTypeString returns "inputctrl".
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * インプットコントロール.
 */
public class InputControl extends FormControl implements Serializable {

    /**
     * タグ.
     */
    public static final String TAG = "inputctrl";

    /**
     * 件名.
     */
    public static final String SUBJECT = "subject";

    /**
     * シリアルバーションID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 制限.
     */
    private String mRestriction;

    /**
     * 値.
     */
    private String mValue;

    /**
     * コンストラクタ.
     * <p>
     * このコントロールのコントロールタイプとして {@link ControlType#INPUTCTRL}
     * を指定する.
     * </p>
     */
    public InputControl() {
        super(ControlType.INPUTCTRL);
    }

    /**
     * コンストラクタ.
     * <p>
     * コントロールタイプは指定された値が使用される.
     * </p>
     * @param controlType コントロールタイプ
     */
    InputControl(final ControlType controlType) {
        // Package-private, so only classes in this package, such as InputAreaControl, can choose
        // the type.
        super(controlType);
    }

    public String getRestriction() {
        return mRestriction;
    }

    /**
     * {@inheritDoc} .
     */
    @Override
    public String getTypeString() {
        return TAG;
    }

    /**
     * {inheritDoc} .
     */
    @Override
    protected String getUpdateValue() {
        // Returns the value unchanged, which is null if setValue was never called.
        return getValue();
    }

    public String getValue() {
        return mValue;
    }

    public void setRestriction(final String restriction) {
        mRestriction = restriction;
    }

    public void setValue(final String value) {
        mValue = value;
    }

}
