/*
 * Asks for one page of the members of a chat or group through /member/list and turns the JSON
 * reply into a SearchResponse. loadDataFromNetwork puts page and type, plus whichever of chat_id,
 * group_id and search are non-empty, into the "params" list of the default GET map. It hands that
 * map to delegateChatRequest and returns null. recievedData later parses the reply text, and it is
 * the only method here that builds a result.
 */
package jp.selrerex.businesschat.requests;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.CallbackType;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MemberListRequest extends BusinessChatSpiceRequest<SearchResponse> {

    private int page;
    private String chatId;
    private String groupId;
    private int type;
    private String search;
    
    public MemberListRequest(int page, String chatId, String groupId, int type, String search) {
        super(SearchResponse.class);
        this.page = page;
        this.chatId = chatId;
        this.groupId = groupId;
        this.type = type;
        this.search = search;
    }

    /**
     * Replaces the inherited callback type with DO_CALLBACK; the other request classes shown here
     * keep whatever the base class returns.
     */
    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public SearchResponse loadDataFromNetwork() {
        final HashMap<String, Object> map =
                this.getDefaultParameter("GET", "/member/list");
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("page", String.valueOf(page)));
        param.add(new BasicNameValuePair("type", String.valueOf(type)));
        // chat_id and group_id are independent and optional: both, either or neither may be sent,
        // and null counts as empty.
        if(!TextUtils.isEmpty(chatId)) {
            param.add(new BasicNameValuePair("chat_id", chatId));
        }
        
        if(!TextUtils.isEmpty(groupId)) {
            param.add(new BasicNameValuePair("group_id", groupId));
        }
        
        if(!TextUtils.isEmpty(search)) {
            String encodedSearch = search;
            try {
                // The term is URL-encoded in UTF-8; the field keeps the raw term. Java always
                // supports UTF-8, so the catch should not run; if it did, the raw term would be
                // sent.
                encodedSearch = URLEncoder.encode(search, "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
            param.add(new BasicNameValuePair("search", encodedSearch));
        }
        map.put("params", param);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface()
                .delegateChatRequest(map, this.getBusinessChatRequestListener(),BusinessChatManager.INSTANCE.getUUID());
        
        return null;
    }

    @Override
    public SearchResponse recievedData(Object object) {
        // Works on object.toString(), so any argument whose text is the JSON will do; a null
        // argument throws here, before the try, and is not caught.
        String recievedStr = object.toString();
        try {
            JSONObject recievedJson = new JSONObject(recievedStr);
            int code = recievedJson.getInt("code");
            SearchResponse searchResponse = new SearchResponse();
            // Only code 2000 yields a result, filled from page, total_count and each object in
            // members_result; for example a reply with code 2000, page 1, total_count 2 and two
            // member objects gives a response holding two SearchResultItem entries.
            if (code == 2000) {
                searchResponse.setCode(code);
                searchResponse.setPage(recievedJson.getInt("page"));
                searchResponse.setTotalCount(recievedJson.getInt("total_count"));
                List<SearchResultItem> lists = new ArrayList<SearchResultItem>();
                JSONArray jsonArray = recievedJson.getJSONArray("members_result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SearchResultItem item = new SearchResultItem((JSONObject)jsonArray.get(i));
                    lists.add(item);
                }
               
                searchResponse.setModelsList(lists);
                return searchResponse;
            }else {
                searchResponse.setCode(1111);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for any code other than 2000 and for any parsing failure, such as a missing key
        // or an array item that is not an object, so callers get null in both cases.
        return null;
    }

}
