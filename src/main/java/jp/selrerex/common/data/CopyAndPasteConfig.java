package jp.selrerex.common.data;

import java.io.Serializable;
import jp.selrerex.common.data.xml.XmlElement;

public class CopyAndPasteConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	public int copyAndPasteControl;
	public boolean fromExternal;
	public boolean isCopyAndPasteDisable;

	public CopyAndPasteConfig() {
	}

	// TODO parse(XmlElement,XmlElement)
}
