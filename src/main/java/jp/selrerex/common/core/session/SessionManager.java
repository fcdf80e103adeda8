package jp.selrerex.common.core.session;

import java.io.Serializable;

/**
 * Session path of the partner-connected (AppliConnect) build, shared by the whole process.
 */
public class SessionManager implements Serializable {
	private static final long serialVersionUID = 1L;

	private static SessionManager instance;
	private String sessionPath;

	public SessionManager() {
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public String getSessionPath() {
		return sessionPath;
	}
}
