package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * サポートされていないコントロールを定義するクラス．
 */
public class UnsupportedControl extends FormControl implements Serializable {
    
    /**
     * コントロールタイプを示す文字列．
     */
    private static final String TAG = "unsupported";

    /**
     * Serial Version ID .
     */
    private static final long serialVersionUID = 1L;
    /**
     * コントロールID.
     */
    private String mName;

    /**
     * コンストラクタ．
     * 
     * @param name コントロールID
     */
    public UnsupportedControl(final String name) {
        // The control type is fixed to UNSUPPORTEDCTRL, and the name is kept only for
        // getControlName.
        super(ControlType.UNSUPPORTEDCTRL);
        mName = name;
    }    
    
    /**
     * コントロールIDを取得する.
     * 
     * @return コントロールID
     */
    public String getControlName() {
        return mName;
    }

    /**
     * コントロールタイプを示す文字を取得する．
     * 
     * @return タイプ示す文字列
     */
    public String getTypeString() {
        return TAG;
    }

    /**
     * 更新用パラメータ文字列（値）を取得する．
     * 
     * @return パラメータ文字列（値）
     */
    protected String getUpdateValue() {
        return null;
    }

    /**
     * 更新用パラメータ文字列を取得する．
     * 
     * @return パラメータ文字列
     */
    public String getUpdateXml() {
        // Adds nothing to the update XML. Because isEmptyValue returns false, this control is
        // never reported as lacking a required value.
        return "";
    }
    
    /**
     * コントロールのvalueが更新必要属性を満たさないか否かを示す．.
     * 
     * @return 満たさない場合はtrue
     */
    public boolean isEmptyValue() {
        return false;
    }
    

}
