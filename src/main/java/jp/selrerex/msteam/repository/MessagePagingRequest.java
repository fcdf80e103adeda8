/*
 * Fetches one page of a chat's messages with a GET to "/message/paging", anchored at last_msg_id,
 * with optional search text and chat mode. Each longer constructor sets one more field. Fields
 * left out keep their defaults: lastMessage "99999999999", newValue "0", and null for search and
 * chatMode. loadDataFromNetwork builds the parameters, delegates through BusinessChatManager and
 * returns null, and reply handling is inherited from BusinessChatSpiceRequest.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessagePagingRequest extends BusinessChatSpiceRequest<MSTChat> {
    private String chatId;
    private String search;
    /**
     * Sent as last_msg_id when a constructor gives no anchor.
     */
    private String lastMessage = "99999999999";
    /**
     * Sent as "new". The value "1" also adds direction=1 and turns off need_show_dialog.
     */
    private String newValue = "0";
    private String chatMode;

    public MessagePagingRequest(String chatId) {
        super(MSTChat.class);
        this.chatId = chatId;
    }

    public MessagePagingRequest(String chatId, String search) {
        super(MSTChat.class);
        this.chatId = chatId;
        this.search = search;
    }

    public MessagePagingRequest(String chatId, String search, String lastMessage) {
        super(MSTChat.class);
        this.chatId = chatId;
        this.search = search;
        this.lastMessage = lastMessage;
    }


    public MessagePagingRequest(String chatId, String search, String lastMessage, String newValue) {
        super(MSTChat.class);
        this.chatId = chatId;
        this.search = search;
        this.lastMessage = lastMessage;
        this.newValue = newValue;
    }

    public MessagePagingRequest(String chatId, String search, String lastMessage, String newValue, String chatMode) {
        super(MSTChat.class);
        this.chatId = chatId;
        this.search = search;
        this.lastMessage = lastMessage;
        this.newValue = newValue;
        this.chatMode = chatMode;
    }

    @Override
    public MSTChat loadDataFromNetwork() {
       HashMap<String,Object> map = getDefaultParameter("GET", "/message/paging");
       List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair nameValuePair1 = new BasicNameValuePair("chat_id", chatId);
        params.add(nameValuePair1);
        BasicNameValuePair nameValuePair2 = new BasicNameValuePair("last_msg_id", lastMessage);
        params.add(nameValuePair2);
        BasicNameValuePair nameValuePair3 = new BasicNameValuePair("new", newValue);
        params.add(nameValuePair3);

        // newValue must not be null, because a constructor given null makes this call throw
        // NullPointerException.
        if(newValue.equals("1")){
            BasicNameValuePair nameValuePair4 = new BasicNameValuePair("direction", "1");
            params.add(nameValuePair4);
            map.put("need_show_dialog", false);
        }
        if(!TextUtils.isEmpty(search)){
            try {
                // The encoded text replaces the search field itself, so a second call encodes
                // again: "a b" becomes "a+b" and then "a%2Bb". If UTF-8 is unsupported, the text
                // is sent unencoded.
                search = URLEncoder.encode(search, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            BasicNameValuePair nameValuePair4 = new BasicNameValuePair("search", search);
            params.add(nameValuePair4);
        }

        // chat_mode is added only when it is non-null and non-empty.
        if(!TextUtils.isEmpty(chatMode)){
            BasicNameValuePair nameValuePair5 = new BasicNameValuePair("chat_mode", chatMode);
            params.add(nameValuePair5);
        }

        map.put("params", params);
        map.put("need_show_dialog_too_many", false);

        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }


}
