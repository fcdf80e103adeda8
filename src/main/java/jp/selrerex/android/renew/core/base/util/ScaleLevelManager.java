/*
 * Holds one app-wide FontScale in a singleton created on the first getInstance call. Callers store
 * the value with setScaleLevel and read it with getScaleLevel, which returns null until a value is
 * set.
 */
package jp.selrerex.android.renew.core.base.util;

import jp.selrerex.android.ui.util.FontScale;

/**
 * 文字サイズを保持するクラス
 *
 */
public class ScaleLevelManager {

	private static ScaleLevelManager instance;

	private FontScale scaleLevel;

    /**
     * このクラスのインスタンスを返します。
     * @return インスタンス。
     */
    public static ScaleLevelManager getInstance() {
        
        if(instance == null) {
            instance = new ScaleLevelManager();
        }
        
        return instance;
    }	
	
	/**
	 * 文字サイズを取得します。
	 * @return 文字サイズ。
	 */
    public FontScale getScaleLevel() {
    	return scaleLevel;
    }
    
    public void setScaleLevel(FontScale scaleLevel) {
    	this.scaleLevel = scaleLevel;
    }
}
