/*
 * Sends a GET to "/search/room" carrying only the type, and parses the reply into a
 * ChatSearchResponse. It uses the same endpoint as the chat-room and team-room searches but sends
 * no chat_id. loadDataFromNetwork delegates the request map through BusinessChatManager's activity
 * interface and returns null, and recievedData builds the typed result from the raw reply.
 */
package jp.selrerex.msteam.repository;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.CallbackType;
import jp.selrerex.msteam.repository.search.ChatSearchResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RoomSearchRequest extends BusinessChatSpiceRequest<ChatSearchResponse> {

    private int type;

    public RoomSearchRequest(int type) {
        super(ChatSearchResponse.class);
        this.type = type;
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public ChatSearchResponse loadDataFromNetwork() {
        // getDefaultParameter gives the base map for the method and path, and the single "type"
        // pair goes under "params".
        HashMap<String,Object> map = getDefaultParameter("GET", "/search/room");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair keyType = new BasicNameValuePair("type", String.valueOf(type));

        params.add(keyType);

        map.put("params", params);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

        return null;
    }

    @Override
    public ChatSearchResponse recievedData(Object object) {
        String json = object.toString();
        try {
            JSONObject jObject  = new JSONObject(json);
            int code = jObject.getInt("code");
            if(code == 2000) {
                Gson gson = new Gson();
                return gson.fromJson(json, ChatSearchResponse.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
