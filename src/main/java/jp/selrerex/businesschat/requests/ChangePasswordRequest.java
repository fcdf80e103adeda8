/*
 * Sends either a password update or a password change, chosen by isUpdate. Each password is
 * converted through NameUtils.getHexString before it enters the parameter list. An update sends
 * only new_password, while a change also sends temp_password.
 */
package jp.selrerex.businesschat.requests;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.AuthResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.NameUtils;

import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordRequest extends BusinessChatSpiceRequest<AuthResponse> {

	private String newPassword;
	private String tempPassword;
	/**
	 * True selects /user/password/update; false selects /user/password/change and adds
	 * temp_password.
	 */
	boolean isUpdate;

	public ChangePasswordRequest(boolean isUpdate, String tempPassword, String newPassword) {
		super(AuthResponse.class);
		this.newPassword = newPassword;
		this.tempPassword = tempPassword;
		this.isUpdate = isUpdate;
	}

	@Override
	public AuthResponse loadDataFromNetwork() throws UnsupportedEncodingException, NoSuchAlgorithmException {

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// If converting the new password throws, the stack trace is printed and new_password is
		// left out, but the request is still built and sent.
		try {
            params.add(new BasicNameValuePair("new_password", NameUtils.getHexString(newPassword)));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String url = "";
		if (isUpdate)
			url = "/user/password/update";
		else {
			// The temp password conversion is not caught, so its exceptions leave
			// loadDataFromNetwork through the throws clause and nothing is delegated.
			url = "/user/password/change";
            params.add(new BasicNameValuePair("temp_password", NameUtils.getHexString(tempPassword)));
		}

        // The path is known only after the branch, so the default parameters are built here rather
        // than at the start.
        HashMap<String, Object> parameters = getDefaultParameter("POST", url);
        parameters.put("params", params);
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
	}

}
