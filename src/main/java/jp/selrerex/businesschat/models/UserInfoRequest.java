package jp.selrerex.businesschat.models;

import jp.selrerex.common.data.ApiRequest;

/**
 * Request of Spika.do getUserServiceList; only carries the groupware session.
 */
public class UserInfoRequest extends ApiRequest {

	public UserInfoRequest(String sessionId) {
		super(sessionId);
	}
}
