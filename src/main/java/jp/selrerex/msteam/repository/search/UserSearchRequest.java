/*
 * Builds a GET request for /search/list but does not perform the network call. loadDataFromNetwork
 * puts the query pairs into the parameter map and hands it, with this request's listener and the
 * manager's UUID, to the activity interface held by BusinessChatManager. The reply comes back
 * later as raw content passed to recievedData, which parses it into a UserSearchResponse; the
 * class given to the superclass constructor names that result type.
 */
package jp.selrerex.msteam.repository.search;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.CallbackType;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class UserSearchRequest extends BusinessChatSpiceRequest<UserSearchResponse> {

    private int page;
    private String chatId;
    private String categoryId;
    private int type;
    private String searchTerm;

    public UserSearchRequest(int page, String chatId, String categoryId, int type, String searchTerm) {
        super(UserSearchResponse.class);
        this.page = page;
        this.chatId = chatId;
        this.categoryId = categoryId;
        this.type = type;
        this.searchTerm = searchTerm;
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public UserSearchResponse loadDataFromNetwork() {

        // getDefaultParameter supplies the base map for method and path, and the query pairs are
        // attached to it under the params key.
        HashMap<String, Object> parameters = getDefaultParameter("GET", "/search/list");
        List<NameValuePair> list = new ArrayList<>();
        // page and type are always sent, while chat_id, category_id and search are added only when
        // non-empty, so a null or empty chatId just leaves its pair out.
        list.add(new BasicNameValuePair("page", String.valueOf(page)));
        list.add(new BasicNameValuePair("type", String.valueOf(type)));
        if (!TextUtils.isEmpty(chatId)) {
            list.add(new BasicNameValuePair("chat_id", chatId));
        }
        if (!TextUtils.isEmpty(categoryId)) {
            list.add(new BasicNameValuePair("category_id", categoryId));
        }
        if (!TextUtils.isEmpty(searchTerm)) {
            try {
                // URLEncoder turns the term into its UTF-8 form-encoded text, for example "a b"
                // becomes "a+b", and the field keeps that encoded value. If the encoding fails,
                // the stack trace is printed and the unencoded term is still sent.
                searchTerm = URLEncoder.encode(searchTerm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            list.add(new BasicNameValuePair("search", searchTerm));
        }
        parameters.put("params", list);
        // The request is delegated; no result is returned here.
        BusinessChatManager.INSTANCE
                .getSelrerexActivityInterface()
                .delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        // Returning null here is expected, because the result arrives through recievedData rather
        // than as this return value.
        return null;
    }

    /**
     * Parses the string form of content and builds a response only when its code field equals
     * 2000. Any other code gives null, and so do a missing code key or malformed JSON, because the
     * exception is printed and swallowed.
     */
    @Override
    public UserSearchResponse recievedData(Object content) {
        String resultData = content.toString();
        UserSearchResponse chatData = null;
        try {
            JSONObject object = new JSONObject(resultData);
            int code = object.getInt("code");
            if (code == 2000) {
                Gson gson = new Gson();
                chatData = gson.fromJson(resultData, UserSearchResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatData;
    }
}
