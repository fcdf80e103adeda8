package jp.selrerex.common.company.token;

import java.io.Serializable;

/**
 * Session path of the partner-connected (AppliConnect) build, shared by the whole process.
 */
public class CompanyToken implements Serializable {
	private static final long serialVersionUID = 1L;

	private static CompanyToken instance;
	private String sessionPath;

	public CompanyToken() {
	}

	public static synchronized CompanyToken getInstance() {
		if (instance == null) {
			instance = new CompanyToken();
		}
		return instance;
	}

	public String getSessionPath() {
		return sessionPath;
	}
}
