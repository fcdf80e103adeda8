/*
 * Builds the inherited copy-and-paste restriction from two optional XML elements. The disable flag
 * comes from the copyAndPasteFlg attribute of one element, and the control number and fromExternal
 * flag come from the other. Each element is read independently, so either may be null.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

/**
 * コピー&ペーストの制限設定
 */
public class CopyAndPasteConfig extends jp.selrerex.common.data.CopyAndPasteConfig {
	private static final long serialVersionUID = 1L;

	public CopyAndPasteConfig(boolean isCopyAndPasteDisable, int copyAndPasteControl,
			boolean fromExternal) {
		super(isCopyAndPasteDisable, copyAndPasteControl, fromExternal);
	}

	/**
	 * 設定要素からコピー&ペーストの制限設定を作成します。要素がない値は制限なしになります。
	 *
	 * @param depression depressionflg要素
	 * @param copyAndPaste copyandpaste要素
	 * @return 制限設定
	 */
	public static CopyAndPasteConfig parse(XmlElement depression, XmlElement copyAndPaste) {
		boolean disable = false;
		if (depression != null) {
			disable = StringUtils.toBoolean(depression.getAttribute("copyAndPasteFlg"), false);
		}
		// These keep 0 and false when copyAndPaste is null, even if depression sets disable; for
		// example, only a depression element yields disable from its attribute, with control 0 and
		// fromExternal false.
		int control = 0;
		boolean fromExternal = false;
		if (copyAndPaste != null) {
			control = StringUtils.toInt(copyAndPaste.getAttribute("control"), 0);
			fromExternal = StringUtils.toBoolean(copyAndPaste.getAttribute("fromExternal"), false);
		}
		return new CopyAndPasteConfig(disable, control, fromExternal);
	}
}
