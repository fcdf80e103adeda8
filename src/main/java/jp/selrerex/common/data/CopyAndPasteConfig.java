/*
 * Serializable holder of copy-and-paste restriction settings; the constructor sets all three
 * public fields, and they stay mutable afterwards.
 */
package jp.selrerex.common.data;

import java.io.Serializable;

/**
 * コピー&ペーストの制限設定
 */
public class CopyAndPasteConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/** コピー&ペーストを制限する場合true */
	public boolean isCopyAndPasteDisable;

	/** 制限方法(0:コピー不可、1:アプリ内のみ) */
	public int copyAndPasteControl;

	/** 外部からの貼り付けの場合true */
	public boolean fromExternal;

	public CopyAndPasteConfig(boolean isCopyAndPasteDisable, int copyAndPasteControl,
			boolean fromExternal) {
		this.isCopyAndPasteDisable = isCopyAndPasteDisable;
		this.copyAndPasteControl = copyAndPasteControl;
		this.fromExternal = fromExternal;
	}
}
