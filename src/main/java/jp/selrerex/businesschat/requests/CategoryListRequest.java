/*
 * Issues a GET with no query values to /category/list, typed to a CategoryListResponse, hands it
 * to the host interface and returns null.
 */
package jp.selrerex.businesschat.requests;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.CategoryListResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class CategoryListRequest extends BusinessChatSpiceRequest<CategoryListResponse> {

    public CategoryListRequest(Context context) {
        super(CategoryListResponse.class);
    }

    @Override
    public CategoryListResponse loadDataFromNetwork() {
        HashMap<String, Object> parameters = getDefaultParameter("GET", "/category/list");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // An empty list is still stored under "params", so the map carries that key even when
        // there are no query values.
        parameters.put("params", params);

        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        // Always null; the CategoryListResponse is not returned from here.
        return null;
    }
}
