/*
 * Reads the default mail provider setting from an optional XML element through parse, which
 * returns null when the element is absent.
 */
package jp.selrerex.common.data.config;

import java.io.Serializable;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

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

	/**
	 * userSettings要素からユーザー設定を作成します
	 *
	 * @param element userSettings要素
	 * @return ユーザー設定。要素がない場合はnull
	 */
	public static UserSettingConfig parse(XmlElement element) {
		if (element == null) {
			return null;
		}
		UserSettingConfig config = new UserSettingConfig();
		String providerNo = element.getAttribute("defaultMailProviderNo");
		// The enable flag depends only on the attribute being present, not on whether it parses as
		// a number; -1 is passed to toInt as the default.
		config.defaultMailProviderNoEnable = providerNo != null;
		config.defaultMailProviderNo = StringUtils.toInt(providerNo, -1);
		return config;
	}

	/**
	 * Changing the number here leaves defaultMailProviderNoEnable as parse set it.
	 */
	public void setDefaultMailProviderNo(int defaultMailProviderNo) {
		this.defaultMailProviderNo = defaultMailProviderNo;
	}
}
