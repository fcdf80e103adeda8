package jp.selrerex.common.core.session;

import java.io.Serializable;

public class SessionManager implements Serializable {
	private static final long serialVersionUID = 1L;

	private String instance;

	public SessionManager() {
	}

	public String getInstance() {
		return instance;
	}
}
