/*
 * Asks "/message/child/list" by GET for the messages under one root message, sending messageId as
 * "root_id". It builds the map, delegates it through BusinessChatManager's activity interface and
 * returns null. Because recievedData and the callback type are not overridden, the reply handling
 * is inherited from BusinessChatSpiceRequest.
 */
package jp.selrerex.msteam.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChildMessageListRequest extends BusinessChatSpiceRequest<MSTChat>  {

    private String messageId;


    public ChildMessageListRequest(String messageId) {
        super(MSTChat.class);
        this.messageId = messageId;
    }

    @Override
    public MSTChat loadDataFromNetwork() {
        HashMap<String,Object> map = getDefaultParameter("GET", "/message/child/list");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair nameValuePair1 = new BasicNameValuePair("root_id", messageId);
        params.add(nameValuePair1);

        map.put("params", params);
        // Puts the "need_show_dialog_too_many" entry into the request map, set to false, for
        // whatever reads the map.
        map.put("need_show_dialog_too_many", false);

        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }

}
