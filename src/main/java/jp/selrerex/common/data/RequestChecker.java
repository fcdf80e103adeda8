/*
 * Static guard that checks an ApiRequest is present and has a session ID.
 */
package jp.selrerex.common.data;

import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.util.StringUtils;

/**
 * リクエストの可否をチェックするクラス
 */
public class RequestChecker {

	public static void checkRequest(ApiRequest request)
			throws ConnectionException2 {
		// A null request raises an unchecked NullPointerException, while an empty session ID
		// raises the checked ConnectionException2.
		if (request == null) {
			throw new NullPointerException("Request parameter is null."); //$NON-NLS-1$

		} else if (StringUtils.isEmpty(request.getSessionId())) {
			throw new ConnectionException2("SessionId is null."); //$NON-NLS-1$
		}
	}

}
