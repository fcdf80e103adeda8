/*
 * Sends a GET to "/search/room" with type and chat_id, and turns the reply into an
 * AddOnListResponse. loadDataFromNetwork builds the request map and hands it, with this request's
 * listener and the manager's UUID, to the activity interface held by BusinessChatManager, then
 * returns null. The typed result is produced separately by recievedData from the raw reply object.
 */
package jp.selrerex.msteam.repository;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.CallbackType;
import jp.selrerex.msteam.repository.addon.AddOnListResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChatRoomSearchRequest extends BusinessChatSpiceRequest<AddOnListResponse> {

    private int type;
    private int chatId;

    public ChatRoomSearchRequest(int type, int chatId) {
        super(AddOnListResponse.class);
        this.type = type;
        this.chatId = chatId;
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public AddOnListResponse loadDataFromNetwork() {
        // getDefaultParameter supplies the base map for the method and path, and the query pairs
        // are added to it under "params".
        HashMap<String,Object> map = getDefaultParameter("GET", "/search/room");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair keyType = new BasicNameValuePair("type", String.valueOf(type));
        BasicNameValuePair teamID = new BasicNameValuePair("chat_id", String.valueOf(chatId));
        params.add(keyType);
        params.add(teamID);

        map.put("params", params);
        // Nothing is fetched here, so the method's own return value is always null.
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

        return null;
    }

    @Override
    public AddOnListResponse recievedData(Object object) {
        String json = object.toString();
        try {
            JSONObject jObject  = new JSONObject(json);
            int code = jObject.getInt("code");
            if(code == 2000) {
                Gson gson = new Gson();
                return gson.fromJson(json, AddOnListResponse.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
