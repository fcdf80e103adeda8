/*
 * Turns a list of user detail entries into a JSON array string and posts it as the single details
 * field to /user/update, the same path the image update uses. Entries with a null value are
 * dropped before sending.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.models.UserDetail;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserDetailsRequest extends BusinessChatSpiceRequest<ActionResult> {

	/**
	 * Must not be null, because the loop dereferences it.
	 */
	private List<UserDetail> userDetails;

	public UpdateUserDetailsRequest(List<UserDetail> userDetails) {
		super(ActionResult.class);
		this.userDetails = userDetails;
	}

	/**
	 * 詳細設定の更新
	 */
	@Override
	public ActionResult loadDataFromNetwork() throws JSONException {

        JSONArray userDetailsList = new JSONArray();
        // Entries whose value is null are skipped, so an empty or all-null list sends "[]".
        for (UserDetail userDetailItem : userDetails) {
            if (userDetailItem.getValue() != null) {
                JSONObject userDetailItemJson = new JSONObject();
                // Each entry becomes its own object holding its key and a public flag; key "tel"
                // with value "123" and public true gives members "tel":"123" and "public":true.
                userDetailItemJson.put(userDetailItem.getKey(), userDetailItem.getValue());
                // This is written after the key, so a detail whose own key is "public" ends up
                // holding only the flag.
                userDetailItemJson.put("public", userDetailItem.isPublicValue());
                userDetailsList.put(userDetailItemJson);
            }
        }

        HashMap<String, Object> parameters = getDefaultParameter("POST", "/user/update");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The whole array travels as one string value, not as separate pairs.
        params.add(new BasicNameValuePair("details", userDetailsList.toString()));
        parameters.put("params", params);
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
	}

}
