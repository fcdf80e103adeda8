/*
 * Builds a GET request for /message/child/list keyed by a root message id and hands it, with this
 * request's listener and the manager's UUID, to the business chat manager's activity interface.
 * loadDataFromNetwork returns null, so the listener handed over with the map is the only result
 * path visible here.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class ChildMessagesRequest extends BusinessChatSpiceRequest<Chat> {
  private String messageId;

  public ChildMessagesRequest(String messageId) {
    super(Chat.class);
    this.messageId = messageId;
  }

  @Override
  public Chat loadDataFromNetwork() {
    HashMap<String, Object> map = getDefaultParameter("GET", "/message/child/list");
    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    // The id travels under the key root_id, and a null messageId is added as-is with no check.
    params.add(new BasicNameValuePair("root_id", messageId));

  //マップの再格納
    map.put("params", params);
    BusinessChatManager.INSTANCE
    .getSelrerexActivityInterface().delegateChatRequest(map,
        getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
    return null;
  }
}
