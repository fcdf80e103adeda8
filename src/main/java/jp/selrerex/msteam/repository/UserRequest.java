/*
 * Builds the query for a user search and passes it, with the base request's listener and the
 * manager's UUID, to the activity interface that BusinessChatManager holds. loadDataFromNetwork
 * makes no network call itself and returns null. The reply's raw content goes through
 * recievedData, which checks the status code before Gson maps it.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.CallbackType;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Lists the users of one team via GET /search/list, or only one user of it when a user id is
 * given. The typed result comes from recievedData.
 */
public class UserRequest extends BusinessChatSpiceRequest<UserSearchResponse> {

    private int type;
    private int teamId;
    private String userId;

    /**
     * Leaves userId null, so no user_id is sent and the whole team is listed.
     */
    public UserRequest(int type, int teamId) {
        super(UserSearchResponse.class);
        this.type = type;
        this.teamId = teamId;
    }

    public UserRequest(int type, int teamId, String userId) {
        super(UserSearchResponse.class);
        this.type = type;
        this.teamId = teamId;
        this.userId = userId;
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public UserSearchResponse loadDataFromNetwork() {
        // The default map carries the method and path; the query pairs go under its "params" key.
        HashMap<String, Object> map = getDefaultParameter("GET", "/search/list");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // type and chat_id are always sent as decimal strings, e.g. a teamId of 42 becomes "42".
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("chat_id", String.valueOf(teamId)));
        // user_id is sent only when a user was given.
        if (!TextUtils.isEmpty(userId)) {
            params.add(new BasicNameValuePair("user_id", userId));
        }
        map.put("params", params);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }

    /**
     * Null unless the reply parses and its "code" is 2000.
     */
    @Override
    public UserSearchResponse recievedData(Object content) {
        // This line is outside the try, so null content throws NullPointerException rather than
        // returning null.
        String json = content.toString();
        try {
            JSONObject object = new JSONObject(json);
            // A reply with no integer "code" makes getInt throw; the catch turns that into null.
            if (object.getInt("code") == 2000) {
                // The same string is parsed twice: once as a JSONObject to read the code, then by
                // Gson into the typed response.
                return new Gson().fromJson(json, UserSearchResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
