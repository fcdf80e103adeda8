/*
 * Sends a GET to /user/information with no query values and expects a UrlResponse through the
 * listener; the method itself returns null.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.UrlResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class UserInformationRequest extends BusinessChatSpiceRequest<UrlResponse> {

    public UserInformationRequest() {
        super(UrlResponse.class);
    }

    @Override
    public UrlResponse loadDataFromNetwork() {

        HashMap<String, Object> parameters = getDefaultParameter("GET", "/user/information");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The empty list still fills the "params" key.
        parameters.put("params", params);

        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }

}
