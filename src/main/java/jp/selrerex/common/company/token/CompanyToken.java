package jp.selrerex.common.company.token;

import java.io.Serializable;

public class CompanyToken implements Serializable {
	private static final long serialVersionUID = 1L;

	private CompanyToken instance;
	private String sessionPath;

	public CompanyToken() {
	}

	public CompanyToken getInstance() {
		return instance;
	}

	public String getSessionPath() {
		return sessionPath;
	}
}
