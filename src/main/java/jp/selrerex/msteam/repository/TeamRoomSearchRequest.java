/*
 * Searches rooms within a team with a GET to "/search/room", sending type and teamId, and parses
 * the reply into a ChannelSearchResponse. loadDataFromNetwork builds the parameters, hands them
 * with this request's listener and the manager's UUID to the activity interface, and returns null.
 * recievedData produces the typed result from the raw reply only when its code is 2000.
 */
package jp.selrerex.msteam.repository;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.CallbackType;
import jp.selrerex.msteam.repository.channel.ChannelSearchResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TeamRoomSearchRequest extends BusinessChatSpiceRequest<ChannelSearchResponse> {

    private int type;
    private int teamId;

    public TeamRoomSearchRequest(int type, int teamId) {
        super(ChannelSearchResponse.class);
        this.type = type;
        this.teamId = teamId;
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public ChannelSearchResponse loadDataFromNetwork() {
        HashMap<String,Object> map = getDefaultParameter("GET", "/search/room");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair keyType = new BasicNameValuePair("type", String.valueOf(type));
        // teamId travels under the key "chat_id", the same key that ChatRoomSearchRequest uses for
        // its chatId.
        BasicNameValuePair teamID = new BasicNameValuePair("chat_id", String.valueOf(teamId));
        params.add(keyType);
        params.add(teamID);

        map.put("params", params);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

        return null;
    }

    @Override
    public ChannelSearchResponse recievedData(Object object) {
        String json = object.toString();
        try {
            JSONObject jObject  = new JSONObject(json);
            int code = jObject.getInt("code");
            if(code == 2000) {
                Gson gson = new Gson();
                return gson.fromJson(json, ChannelSearchResponse.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
