/*
 * Posts to /user/logout with a single push_token pair and delegates it to the host interface; the
 * ActionResult is not returned from here.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class LogoutRequest extends BusinessChatSpiceRequest<ActionResult> {

	public LogoutRequest() {
		super(ActionResult.class);
	}

	@Override
	public ActionResult loadDataFromNetwork() {

        HashMap<String, Object> parameters = getDefaultParameter("POST", "/user/logout");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // push_token is always the empty string; there is no constructor argument that changes it.
        params.add(new BasicNameValuePair("push_token", ""));
        parameters.put("params", params);
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;

	}

}
