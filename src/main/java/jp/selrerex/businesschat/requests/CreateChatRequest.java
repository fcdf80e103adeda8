/*
 * Sends a POST to /room/create carrying a new room's name, images, member ids, category, privacy
 * flag and password. The constructor only stores its nine strings. loadDataFromNetwork copies each
 * one into a name-value pair, puts the list under the params key of the default parameter map, and
 * delegates it with the shared listener and the manager's UUID. It returns null rather than a
 * Chat.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class CreateChatRequest extends BusinessChatSpiceRequest<Chat> {
	private String name;
	private String image;
	private String imageThumb;
	private String usersToAdd;
	private String groupToAdd;
	private String roomToAdd;
	private String categoryId;
	private String isPrivate;
	private String password;

	/**
	 * All nine arguments are Strings in a fixed order, so swapping two of them (for example
	 * groupToAdd and roomToAdd) still compiles and sends the values under the wrong keys.
	 */
	public CreateChatRequest(String name, String image, String imageThumb, String usersToAdd, String groupToAdd, String roomToAdd, String categoryId, String isPrivate, String password) {
		super(Chat.class);
		this.name = name;
		this.image = image;
		this.imageThumb = imageThumb;
		this.usersToAdd = usersToAdd;
		this.groupToAdd = groupToAdd;
		this.roomToAdd = roomToAdd;
		this.categoryId = categoryId;
		this.isPrivate = isPrivate;
		this.password = password;
	}

	@Override
	public Chat loadDataFromNetwork() {
		HashMap<String, Object> map = getDefaultParameter("POST", "/room/create");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Every field is sent even when null or empty; no value is checked or filtered here.
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("image", image));
		params.add(new BasicNameValuePair("image_thumb", imageThumb));
		params.add(new BasicNameValuePair("user_ids", usersToAdd));
		params.add(new BasicNameValuePair("group_ids", groupToAdd));
		params.add(new BasicNameValuePair("room_ids", roomToAdd));
		params.add(new BasicNameValuePair("category_id", categoryId));
		params.add(new BasicNameValuePair("is_private", isPrivate));
		params.add(new BasicNameValuePair("password", password));
		map.put("params", params);
		BusinessChatManager.INSTANCE
		.getSelrerexActivityInterface().delegateChatRequest(map,
				getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

		return null;
	}
}
