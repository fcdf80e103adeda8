/*
 * Requests a user's profile by GET from /user/profile, adding get_detail_values only when detail
 * values are wanted.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.UserProfile;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class UserProfileRequest extends BusinessChatSpiceRequest<UserProfile> {

	private String userId;
	private boolean getDetailValues;

	public UserProfileRequest(String userId, boolean getDetailValues) {
		super(UserProfile.class);
		this.userId = userId;
		this.getDetailValues = getDetailValues;
	}

	@Override
	public UserProfile loadDataFromNetwork() {
		HashMap<String, Object> parameters = getDefaultParameter("GET", "/user/profile");

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		// When false, the key is left out entirely rather than sent as "0".
		if (getDetailValues) {
			params.add(new BasicNameValuePair("get_detail_values", "1"));
		}
		parameters.put("params", params);
		// delegate to the host app; the result goes to the request listener
		BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
		// Returns null; the UserProfile is not built here.
		return null;
	}

}
