/*
 * Posts chat changes to /chat/update, where an integer type selects which fields go with the
 * chat_id: a delete flag, an active flag of 0 or 1, a name, or a name with images. The constructor
 * stores every argument, but loadDataFromNetwork reads only the ones the chosen type needs. It
 * then delegates the map with the listener and the manager UUID and returns null.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class UpdateChatRequest extends BusinessChatSpiceRequest<ActionResult> {
	private String chatId;
	private int type;
	private String image;
	private String imageThumb;
	private String name;

	/**
	 * image, imageThumb and name are read only when type selects them, so callers may pass null
	 * for the others.
	 */
	public UpdateChatRequest(String chatId, int type, String image, String imageThumb, String name) {
		super(ActionResult.class);
		this.chatId = chatId;
		this.type = type;
		this.image = image;
		this.imageThumb = imageThumb;
		this.name = name;
	}

	@Override
	public ActionResult loadDataFromNetwork() {
		HashMap<String, Object> map = getDefaultParameter("POST", "/chat/update");
		BasicNameValuePair nvp;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		nvp = new BasicNameValuePair("chat_id", chatId);
		params.add(nvp);
		// There is no default case: any other type, such as 0 or 6, sends chat_id alone.
		switch (type) {
		case 3: // delete
			nvp = new BasicNameValuePair("is_deleted", 1 + "");
			params.add(nvp);
			break;
		case 2: // deactivate
			nvp = new BasicNameValuePair("is_active",  0 + "");
			params.add(nvp);
			break;
		case 4: // activate
			nvp = new BasicNameValuePair("is_active", 1 + "");
			params.add(nvp);
			break;
		case 5: // name only
			nvp = new BasicNameValuePair("name", name);
			params.add(nvp);
			break;
		case 1: // name and image
			nvp = new BasicNameValuePair("name", name);
			params.add(nvp);
			nvp = new BasicNameValuePair("image", image);
			params.add(nvp);
			nvp = new BasicNameValuePair("image_thumb", imageThumb);
			params.add(nvp);
			break;
		}
		map.put("params", params);
		BusinessChatManager.INSTANCE
		.getSelrerexActivityInterface().delegateChatRequest(map,
				getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

		return null;
	}
}
