/*
 * Holds the id, url and password of one push WebSocket connection. PushWsUtil fills it, and
 * PushWsConnector calls valid before it connects and equals to detect a change.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.common.util.ObjectUtils;
import jp.selrerex.common.util.StringUtils;

public class ConnectInfo {
	public String id;
	public String url;
	public String password;

	public boolean equals(ConnectInfo other) {
		if (other == null) {
			return false;
		}
		if (ObjectUtils.equals(url, other.url)
				&& ObjectUtils.equals(id, other.id)
				&& ObjectUtils.equals(password, other.password)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "ConnectInfo{" +
				"id='" + id + '\'' +
				", url='" + url + '\'' +
				", password='" + password + '\'' +
				'}';
	}

	/**
	 * False when StringUtils.isEmpty holds for any of the three fields.
	 */
	public boolean valid() {
		if (StringUtils.isEmpty(url) || StringUtils.isEmpty(id) || StringUtils.isEmpty(password)) {
			return false;
		}
		return true;
	}
}
