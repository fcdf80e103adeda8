package jp.selrerex.common.data.config;

import java.io.Serializable;
import jp.selrerex.common.data.xml.XmlElement;

public class UserSettingConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private int defaultMailProviderNo;
	private boolean defaultMailProviderNoEnable;

	public UserSettingConfig() {
	}

	public int getDefaultMailProviderNo() {
		return defaultMailProviderNo;
	}

	public boolean isDefaultMailProviderNoEnable() {
		return defaultMailProviderNoEnable;
	}

	// TODO parse(XmlElement)

	public void setDefaultMailProviderNo(int defaultMailProviderNo) {
		this.defaultMailProviderNo = defaultMailProviderNo;
	}
}
