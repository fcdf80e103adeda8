/*
 * Form control for an attachment area that only carries a file count and adds no update data: it
 * never reports an empty value, returns null as its update value and an empty string as its update
 * property.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * 添付ファイルコントロールオブジェクト.
 */
public class AttachmentControl extends FormControl implements Serializable {

    /**
     * コントロールタイプを示す文字.
     */
    public static final String TAG = "attachmentctrl";

    /**
     * 添付ファイル件数が未定義の場合は-1を設定.
     */
    public static final int UNDEFINED_NUM = -1;

    /**
     * Serial Version ID .
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays at UNDEFINED_NUM (-1) until setNum is called, which keeps an unknown count apart from
     * zero attachments.
     */
    private int mNum = UNDEFINED_NUM;

    /**
     * コンストラクタ.
     */
    public AttachmentControl() {
        super(ControlType.ATTACHMENTCTRL);
    }

    /**
     * コントロールがEmpty値か否か.
     * 
     * @return Empty値ならtrue
     */
    @Override
    public boolean isEmptyValue() {
        // False whatever mNum holds.
        return false;
    }
    
    /**
     * コントロールタイプを示す文字.
     * 
     * @return タイプ示す文字列
     */
    @Override
    public String getTypeString() {
        return TAG;
    }

    /**
     * 更新用パラメータ文字列（値）を取得する．
     * 
     * @return Null
     */
    @Override
    protected String getUpdateValue() {
        return null;
    }

    /**
     * 更新用パラメータ文字列を取得する．
     * 
     * @return Empty値
     */
    @Override
    public String getUpdateProp() {
        // An empty string rather than null, so this control yields no update text.
        return "";
    }

    /**
     * @return the mNum
     */
    public int getNum() {
        return mNum;
    }

    /**
     * @param num
     *            セットする mNum
     */
    public void setNum(final int num) {
        mNum = num;
    }

}
