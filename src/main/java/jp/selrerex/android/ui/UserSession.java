/*
 * Holds user, auth and session IDs, which the constructor takes in that order; only the session ID
 * can later be replaced.
 */
package jp.selrerex.android.ui;

class UserSession
{
	private String mUserId;
	private String mSessionId;
	private String mAuthId;

	UserSession(String strUId, String strAId, String strSId)
	{
		mUserId = strUId;
		mSessionId = strSId;
		mAuthId = strAId;
	}

	String getAuthId()
	{
		return mAuthId;
	}

	String getSessionId()
	{
		return mSessionId;
	}

	String getUserId()
	{
		return mUserId;
	}

	void updateSessionId(String strSId)
	{
		mSessionId = strSId;
	}
}
