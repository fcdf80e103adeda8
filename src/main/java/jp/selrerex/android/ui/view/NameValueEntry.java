/*
 * A serializable holder for a named value with checked and editable flags, all of them mutable
 * through setters.
 */
package jp.selrerex.android.ui.view;

import java.io.Serializable;

public class NameValueEntry implements Serializable {
	
	/**
	 * A fixed id stops Java serialization from deriving one from the class shape, so a recompile
	 * alone doesn't change it.
	 */
	private static final long serialVersionUID = 1L;

	/** 項目名 */
	private String mName;
	
	/** 値 */
	private String mValue;
	
	/** 編集可能? */
	private boolean editable;
	
	/** チェック状態 */
	private boolean mChecked;
	
	public NameValueEntry(String name, String value, boolean checked) {
		// The three-argument form makes the entry editable.
		this(name, value, checked, true);
	}
	
	public NameValueEntry(String name, String value, boolean checked, boolean editable) {
		mName = name;
		mValue = value;
		mChecked = checked;
		this.editable = editable;
	}
	
	/**
	 * 項目名を取得
	 * 
	 * @return
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * 値を取得
	 * @return
	 */
	public String getValue() {
		return mValue;
	}
	
	/**
	 * チェック状態?
	 * 
	 * @return
	 */
	public boolean isChecked() {
		return mChecked;
	}
	
	/**
	 * 編集可能?
	 * 
	 * @return
	 */
	public boolean isEditable() {
		return editable;
	}
	
	/**
	 * チェック状態を設定
	 * @param isChecked
	 */
	public void setChecked(boolean isChecked) {
		mChecked = isChecked;
	}
	
	/**
	 * 編集可能/不可を設定
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	/**
	 * 項目名を設定
	 * @param name
	 */
	public void setName(String name) {
		mName = name;
	}
	
	/**
	 * 値を設定
	 * @param value
	 */
	public void setValue(String value) {
		mValue = value;
	}
}
