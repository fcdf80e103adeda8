/*
 * Opens a chat with either a group or a single user, chosen by isGroup, by posting to
 * /groups/chat/start or /user/chat/start. loadDataFromNetwork picks the endpoint and the matching
 * parameter names in one branch. It then attaches the list, delegates it with the listener and the
 * manager UUID, and returns null.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class StartChatRequest extends BusinessChatSpiceRequest<Chat>  {

    private boolean isGroup;
    /**
     * Holds the group id when isGroup is true and the user id otherwise.
     */
    private String userId;
    private String firstName;
    private String lastName;

    public StartChatRequest(boolean isGroup, String userId, String firstName, String lastName) {
        super(Chat.class);
        this.isGroup = isGroup;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public Chat loadDataFromNetwork() {
        // Starts as null, but both branches assign it before the put below.
        HashMap<String, Object> map = null;
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        if(isGroup){
            map = getDefaultParameter("POST", "/groups/chat/start");
            // For groups, firstName is sent as groupname and lastName is not sent at all.
            params.add(new BasicNameValuePair("group_id", userId));
            params.add(new BasicNameValuePair("groupname", firstName));
        }else{
            map = getDefaultParameter("POST", "/user/chat/start");
            params.add(new BasicNameValuePair("user_id", userId));
            params.add(new BasicNameValuePair("firstname", firstName));
            params.add(new BasicNameValuePair("lastname", lastName));
        }

        map.put("params", params);
        BusinessChatManager.INSTANCE
                .getSelrerexActivityInterface().delegateChatRequest(map,
                        getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

        return null;
    }
}
