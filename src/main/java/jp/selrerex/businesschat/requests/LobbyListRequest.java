/*
 * Builds a GET request for /lobby/list from a page number, a type and an optional search term, and
 * hands it off rather than making the call itself. loadDataFromNetwork takes the base map from
 * getDefaultParameter and adds the query pairs under the key "params". It then passes the map,
 * this request's listener and the manager's UUID to delegateChatRequest.
 */
package jp.selrerex.businesschat.requests;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.SearchAllResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

public class LobbyListRequest extends BusinessChatSpiceRequest<SearchAllResponse> {

    private int page;
    private int type;
    /**
     * Stays null when the two-argument constructor is used, so no search pair is sent.
     */
    private String search;
    
    public LobbyListRequest(int page, int type) {
        super(SearchAllResponse.class);
        this.page = page;
        this.type = type;
    }
    
    
    public LobbyListRequest(int page, int type, String search) {
        super(SearchAllResponse.class);
        this.page = page;
        this.type = type;
        this.search = search;
    }



    @Override
    public SearchAllResponse loadDataFromNetwork() {
        final HashMap<String, Object> map =
                getDefaultParameter("GET",
                                   "/lobby/list");

        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("page", String.valueOf(page)));
        param.add(new BasicNameValuePair("type", String.valueOf(type)));
                

        
        // TextUtils.isEmpty is true for both null and "", so the pair is added only for a real
        // term; for example "a b&c" is sent as "a+b%26c".
        if(!TextUtils.isEmpty(search)) {
            String encodedSearch = search;
            try {
                encodedSearch = URLEncoder.encode(search, "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
            param.add(new BasicNameValuePair("search", encodedSearch));
        }
        
        map.put("params", param);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface()
                .delegateChatRequest(map, this.getBusinessChatRequestListener(),BusinessChatManager.INSTANCE.getUUID());
        
        // Returns null; the request has already been passed to delegateChatRequest with
        // getBusinessChatRequestListener(), so no result is built here.
        return null;
    }


}
