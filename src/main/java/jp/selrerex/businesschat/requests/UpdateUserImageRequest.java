/*
 * Posts image and image_thumb to /user/update, the same path the detail update uses, and delegates
 * it to the host interface; the ActionResult is not returned.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class UpdateUserImageRequest extends BusinessChatSpiceRequest<ActionResult> {

	private String image;
	private String thumb;

	public UpdateUserImageRequest(String image, String thumb) {
		super(ActionResult.class);
		this.image = image;
		this.thumb = thumb;
	}

	@Override
	public ActionResult loadDataFromNetwork() {

        HashMap<String, Object> parameters = getDefaultParameter("POST", "/user/update");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Both strings are sent as given; this class does no encoding or resizing, so their format
        // is up to the caller.
        params.add(new BasicNameValuePair("image", image));
        params.add(new BasicNameValuePair("image_thumb", thumb));
        parameters.put("params", params);
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;

    }

}
