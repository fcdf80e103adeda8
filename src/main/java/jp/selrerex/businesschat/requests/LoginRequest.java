/*
 * Posts username, password and organization_id to /user/login. It also places two top-level
 * entries, dialog_message and need_show_dialog, beside the params list in the same map. The
 * three-argument constructor fills those two with an empty message and true. The AuthResponse is
 * not returned; the method returns null after delegating.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.AuthResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class LoginRequest extends BusinessChatSpiceRequest<AuthResponse> {

	private String username;
	private String password;
	private String organizationId;
    private String dialogMessage;
    private boolean needShowDialog;
	
	public LoginRequest(String username, String password, String organizationId) {
		// Defaults to an empty dialog message with needShowDialog set to true.
		this(username, password, organizationId, "", true);
	}

    public LoginRequest(String username, String password, String organizationId, String dialogMessage, boolean needShowDialog) {
        super(AuthResponse.class);
		this.username = username;
		this.password = password;
		this.organizationId = organizationId;
        this.dialogMessage = dialogMessage;
        this.needShowDialog = needShowDialog;
	}

	@Override
	public AuthResponse loadDataFromNetwork() {

        HashMap<String, Object> parameters = getDefaultParameter("POST", "/user/login");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("organization_id", organizationId));

        parameters.put("params", params);
        // These two entries are keyed at the top level of the map, outside the params list.
        parameters.put("dialog_message", dialogMessage);
        // Stored as the text "true" or "false", not as a Boolean.
        parameters.put("need_show_dialog", String.valueOf(needShowDialog));
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
	}

}
