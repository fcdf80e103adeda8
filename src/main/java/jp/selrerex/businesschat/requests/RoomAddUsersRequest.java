/*
 * Sends a GET to /room/add/users carrying user, group and room selections. Groups and rooms are
 * each split into a plain-id field and an all-ids field. Each string goes into the params list
 * unchanged, and the method returns null after delegating.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.RoomAddUsersResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class RoomAddUsersRequest extends BusinessChatSpiceRequest<RoomAddUsersResponse> {

    private String userIds;
    private String groupIds;
    private String roomIds;
    private String groupAllIds;
    private String roomAllIds;

    /**
     * The constructor order is user, group, room, group-all, room-all, but the list below puts
     * group-all before room, so callers must not rely on position.
     */
    public RoomAddUsersRequest(String userIds, String groupIds, String roomIds, String groupAllIds, String roomAllIds) {
        super(RoomAddUsersResponse.class);
        this.userIds = userIds;
        this.groupIds = groupIds;
        this.roomIds = roomIds;
        this.groupAllIds = groupAllIds;
        this.roomAllIds = roomAllIds;
    }

    @Override
    public RoomAddUsersResponse loadDataFromNetwork() {

        HashMap<String, Object> parameters = getDefaultParameter("GET", "/room/add/users");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // These keys match the group and room keys of AddChatMemberToGroupsRequest, but this call
        // uses GET and sends no chat_id.
        params.add(new BasicNameValuePair("user_ids", userIds));
        params.add(new BasicNameValuePair("group_ids", groupIds));
        params.add(new BasicNameValuePair("group_all_ids", groupAllIds));
        params.add(new BasicNameValuePair("room_ids", roomIds));
        params.add(new BasicNameValuePair("room_all_ids", roomAllIds));

        parameters.put("params", params);
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }

}
