/*
 * Posts a single chat_id to /chat/leave through the manager's activity interface, with this
 * request's listener and the manager UUID. The request is typed for Chat, but loadDataFromNetwork
 * returns null.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class LeaveChatRequest extends BusinessChatSpiceRequest<Chat> {
  private String chatId;

  public LeaveChatRequest(String chatId) {
    super(Chat.class);
    this.chatId = chatId;
  }

  @Override
  public Chat loadDataFromNetwork() {
    HashMap<String, Object> map = getDefaultParameter("POST", "/chat/leave");
    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    // chatId is sent unchecked, so a null id still produces a pair and a delegated call.
    params.add(new BasicNameValuePair("chat_id", chatId));
    map.put("params", params);
    BusinessChatManager.INSTANCE
    .getSelrerexActivityInterface().delegateChatRequest(map,
        getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
    return null;
  }
}
