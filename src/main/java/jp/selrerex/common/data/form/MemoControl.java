/*
 * A memo form control with no value of its own. It reports "memoctrl", is never considered empty,
 * gives an empty update property and returns a null update value. The package-private constructor
 * lets classes in this package pick another control type.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * メモコントロール.
 */
public class MemoControl extends FormControl implements Serializable {

    /**
     * タグ.
     */
    public static final String TAG = "memoctrl";

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * デフォルトコンストラクタ.
     */
    public MemoControl() {
        this(ControlType.MEMOCTRL);
    }

    /**
     * コンストラクタ.
     *
     * @param type コントロールタイプ
     */
    MemoControl(final ControlType type) {
        super(type);
    }

    @Override
    public String getTypeString() {
        return TAG;
    }

    /** メモコントロールは常にfalseを返す. {@inheritDoc} */
    @Override
    public boolean isEmptyValue() {
        // Always false, so any emptiness check treats a memo as filled.
        return false;
    }

    /**
     * プロパティは空文字.
     * {@inheritDoc}
     */
    @Override
    public String getUpdateProp() {
        // Returns "" rather than the inherited property, so no property name is sent for a memo.
        return "";
    }

    @Override
    protected String getUpdateValue() {
        return null;
    }
}
