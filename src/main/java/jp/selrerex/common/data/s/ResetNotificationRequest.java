/*
 * Collects reset-notification parameters. Each value set through setParamter goes to ApiRequest
 * and is also kept in a local map, which NotificationApiClient sends as the POST parameters.
 */
package jp.selrerex.common.data.s;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.common.data.ApiRequest;

public class ResetNotificationRequest extends ApiRequest {

	public static final String SENDADDRESS_KEY = "sendAddress";

	public static final String USERNAME_KEY = "username";

	public static final String TYPE_D_KEY = "type";

	public static final String AUTHKEY_KEY = "authKey";

	protected Map<String, String> map = new LinkedHashMap<String, String>();

	public ResetNotificationRequest() {
		super();
	}

	protected Map<String, String> getParameters() {
		return map;
	}

	@Override
	public void setParamter(String key, String param) {
		super.setParamter(key, param);
		// The LinkedHashMap keeps keys in first-insertion order; a repeated key replaces its value
		// but keeps its original position.
		map.put(key, param);
	}

}
