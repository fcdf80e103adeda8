/*
 * Sends a GET to /search/list whose query comes entirely from a SearchParams object. page and type
 * are always sent, while chat_id, departmentCode, category_id and search are sent only when
 * non-empty. getUserOfDeptOnly=true is added only when the flag is set, so an unset flag sends
 * nothing rather than false. The pairs go into the default map under "params", which is passed
 * with this request's listener and the manager's UUID to delegateChatRequest.
 */
package jp.selrerex.businesschat.requests;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.pagination.SearchParams;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

public class SearchListRequest extends BusinessChatSpiceRequest<SearchResponse> {
    /**
     * Its getters are read each time loadDataFromNetwork runs, so the query reflects their values
     * at load time, not when the request was built.
     */
    private final SearchParams searchParams;

    public SearchListRequest(final SearchParams searchParams) {
        super(SearchResponse.class);
        this.searchParams = searchParams;
    }

    @Override
    public SearchResponse loadDataFromNetwork() {
        final HashMap<String, Object> map = getDefaultParameter("GET",
                "/search/list");

        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("page", String.valueOf(searchParams.getPage())));
        param.add(new BasicNameValuePair("type", String.valueOf(searchParams.getType())));

        if (!TextUtils.isEmpty(searchParams.getChatId())) {
            param.add(new BasicNameValuePair("chat_id", searchParams.getChatId()));
        }

        if (!TextUtils.isEmpty(searchParams.getDepartmentCode())) {
            param.add(new BasicNameValuePair("departmentCode", searchParams.getDepartmentCode()));
        }

        if (searchParams.isGetUserInOnlySeletectedDepartment()) {
            param.add(new BasicNameValuePair("getUserOfDeptOnly", "true"));
        }

        if (!TextUtils.isEmpty(searchParams.getCategoryId())) {
            param.add(new BasicNameValuePair("category_id", searchParams.getCategoryId()));
        }

        if (!TextUtils.isEmpty(searchParams.getSearchTerm())) {
            // Encoded the same way as in the other list requests, so for example "x y" is sent as
            // "x+y".
            String searchTerm = "";
            try {
                searchTerm = URLEncoder.encode(searchParams.getSearchTerm(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            param.add(new BasicNameValuePair("search", searchTerm));
        }

        map.put("params", param);
        BusinessChatManager.INSTANCE
                .getSelrerexActivityInterface()
                .delegateChatRequest(map, this.getBusinessChatRequestListener(),
                BusinessChatManager.INSTANCE.getUUID());

        return null;
    }
}
