/*
 * Posts to the same /chat/member/add path as the single-list member request, but also sends group
 * and room selections. Groups and rooms each have a plain-id field and an all-ids field. The
 * constructors only copy fields, and loadDataFromNetwork builds a seven-pair list, delegates it
 * and returns null.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class AddChatMemberToGroupsRequest extends BusinessChatSpiceRequest<Chat> {

	private String chatId;
	private String name;
	/**
	 * Sent under user_ids; it is the first constructor argument.
	 */
	private String userToAdd;

    private String groupIds;
    private String roomIds;
    private String groupsAll;
    private String roomsAll;

	public AddChatMemberToGroupsRequest(String userToAdd, String groupIds, String roomIds, String groupsAll, String roomsAll, String chatId) {
		super(Chat.class);
        this.userToAdd = userToAdd;
        this.groupIds = groupIds;
        this.roomIds = roomIds;
        this.groupsAll = groupsAll;
        this.roomsAll = roomsAll;
        this.chatId = chatId;
    }

	/**
	 * Same as the six-argument form plus name; without it, the name pair carries null.
	 */
	public AddChatMemberToGroupsRequest(String userToAdd, String groupIds, String roomIds, String groupsAll, String roomsAll, String chatId, String name) {
		super(Chat.class);
        this.userToAdd = userToAdd;
        this.groupIds = groupIds;
        this.roomIds = roomIds;
        this.groupsAll = groupsAll;
        this.roomsAll = roomsAll;
        this.chatId = chatId;
		this.name = name;
	}

	@Override
	public Chat loadDataFromNetwork() {

		HashMap<String, Object> parameters = getDefaultParameter("POST", "/chat/member/add");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Pair order differs from constructor order: user, chat, group, group-all, room, room-all,
        // then name, so match values by key, not by position.
        params.add(new BasicNameValuePair("user_ids", userToAdd));
        params.add(new BasicNameValuePair("chat_id", chatId));
        params.add(new BasicNameValuePair("group_ids", groupIds));
        params.add(new BasicNameValuePair("group_all_ids", groupsAll));
        params.add(new BasicNameValuePair("room_ids", roomIds));
        params.add(new BasicNameValuePair("room_all_ids", roomsAll));
        // The chat name goes under "name" here, whereas the single-list member request sends it as
        // "chat_name".
        params.add(new BasicNameValuePair("name", name));

        parameters.put("params", params);
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
	}

}
