package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * オプションボタンデータ.
 */
public class OptionButton implements Serializable{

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
    public OptionButton(final String id, final String label) {
        // Both values are kept as given. RadioButtonControl.setInitialValue matches ids "0" and
        // "1" to "False" and "True", and copies the label as the control name.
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
     *
     * IDを設定.
     *
     * @param id ID
     */
    public void setId(final String id) {
        mId = id;
    }

    /**
     *
     * ラベルを設定.
     *
     * @param label ラベル
     */
    public void setLabel(final String label) {
        mLabel = label;
    }
}
