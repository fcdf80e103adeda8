/*
 * Asks for one message by chat id and message id through a GET to /message/push. The request is
 * typed to a ChatDbChangeEvent that this method never builds, since it returns null after
 * delegating.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.ChatDbChangeEvent;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class MessagePushRequest extends BusinessChatSpiceRequest<ChatDbChangeEvent> {

    private String msgId;
    private String chatId;

    /**
     * Arguments come as chatId then msgId, the reverse of the field declarations; both are sent as
     * given, including null.
     */
    public MessagePushRequest(String chatId, String msgId) {
        super(ChatDbChangeEvent.class);
        this.chatId = chatId;
        this.msgId = msgId;
    }

    @Override
    public ChatDbChangeEvent loadDataFromNetwork() {

        HashMap<String, Object> parameters = getDefaultParameter("GET", "/message/push");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("chat_id", chatId));
        // The keys are chat_id and message_id; msgId is passed as a string without parsing.
        params.add(new BasicNameValuePair("message_id", msgId));

        parameters.put("params", params);
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;

    }
}
