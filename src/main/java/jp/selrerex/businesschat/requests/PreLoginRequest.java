/*
 * Posts username and password to /user/prelogin, with the same top-level dialog_message and
 * need_show_dialog entries as the login request but without organization_id. The response type is
 * OrganizationsResponse, and the method returns null after delegating.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.OrganizationsResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class PreLoginRequest extends BusinessChatSpiceRequest<OrganizationsResponse> {

	private String username;
	private String password;
    private String dialogMessage;
    private boolean needShowDialog;

	public PreLoginRequest(String username, String password) {
		// Defaults to an empty dialog message with needShowDialog set to true.
		this(username, password, "", true);
	}

	public PreLoginRequest(String username, String password, String dialogMessage, boolean needShowDialog) {
		super(OrganizationsResponse.class);
		this.username = username;
		this.password = password;
        this.dialogMessage = dialogMessage;
        this.needShowDialog = needShowDialog;
	}

	@Override
	public OrganizationsResponse loadDataFromNetwork() {
        HashMap<String, Object> parameters = getDefaultParameter("POST", "/user/prelogin");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("username", username));
        // Only the credentials go into params; no organization is chosen at this step.
        params.add(new BasicNameValuePair("password", password));

        parameters.put("params", params);
        parameters.put("dialog_message", dialogMessage);
        // Written as the string "true" or "false" beside params, not inside it.
        parameters.put("need_show_dialog", String.valueOf(needShowDialog));
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
	}

}
