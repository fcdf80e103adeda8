/*
 * Wraps a CrmRecord with an update flag that starts false; both are plain fields set and read
 * through the accessors, and setData does not change the flag.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.form.CrmRecord;

/**
 * 更新フラグ付きデータラッパクラス
 * 
 */
public class UpdatableData implements Serializable {
	
	private static final long serialVersionUID = 1L;

	// 値
	private CrmRecord mData;

	// 更新フラグ
	private boolean mUpdate = false;

	public CrmRecord getData() {
		return mData;
	}

	public boolean isUpdate() {
		return mUpdate;
	}

	public void setData(CrmRecord data) {
		this.mData = data;
	}

	public void setUpdate(boolean update) {
		this.mUpdate = update;
	}
}
