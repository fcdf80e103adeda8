/*
 * Queries /message/seenby by GET for a message id and a user id, converting both to text before
 * delegating to the host interface. The SeenByResponse is never returned directly.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.SeenByResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class MessageSeenByRequest extends BusinessChatSpiceRequest<SeenByResponse> {
    /**
     * Numeric message id, turned into text only when the request runs.
     */
    private long id;
    private String user_id;

    public MessageSeenByRequest(long id, String user_id) {
        super(SeenByResponse.class);
        this.id = id;
        this.user_id = user_id;
    }

    @Override
    public SeenByResponse loadDataFromNetwork() {
        HashMap<String, Object> parameters = getDefaultParameter("GET", "/message/seenby");

        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();

        // A long id such as 1024 becomes the text "1024".
        paramsList.add(new BasicNameValuePair("message_id", String.valueOf(id)));
        // user_id is already a String, so String.valueOf changes only a null, which becomes the
        // four-character text "null".
        paramsList.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));

        parameters.put("params", paramsList);

        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }
}
