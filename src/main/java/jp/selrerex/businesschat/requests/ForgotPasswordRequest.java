/*
 * Posts a single username pair to /user/password/forgot and delegates it to the host interface;
 * the ActionResult is not the return value.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class ForgotPasswordRequest extends BusinessChatSpiceRequest<ActionResult> {

	private String username;

	public ForgotPasswordRequest(String username) {
		super(ActionResult.class);
		this.username = username;
	}

	@Override
	public ActionResult loadDataFromNetwork() {

        HashMap<String, Object> parameters = getDefaultParameter("POST", "/user/password/forgot");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The username is the only parameter; no password or organization id is sent.
        params.add(new BasicNameValuePair("username", username));

        parameters.put("params", params);

        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        // Always null, whatever the outcome.
        return null;
	}

}
