package jp.selrerex.common.data.config;

import java.io.Serializable;
import java.util.List;
import jp.selrerex.common.data.xml.XmlElement;

public class ListEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appName;
	private boolean confirmAppRunning;
	private String packageName;
	private int type;
	private List<ListEntry> whiteBlackListConfigs;

	public ListEntry() {
	}

	public String getAppName() {
		return appName;
	}

	public boolean getConfirmAppRunning() {
		return confirmAppRunning;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getType() {
		return type;
	}

	public List<ListEntry> getWhiteBlackListConfigs() {
		return whiteBlackListConfigs;
	}

	// TODO parseBlackList(XmlElement)

	// TODO parseBlackListAnd(XmlElement)

	// TODO parseWhiteList(XmlElement)

	// TODO parseWhiteListOr(XmlElement)
}
