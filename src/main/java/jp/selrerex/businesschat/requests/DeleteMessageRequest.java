/*
 * Posts a single message_id to /message/delete through the business chat manager's activity
 * interface. The declared result type is ActionResult, but loadDataFromNetwork itself returns null
 * and leaves the outcome to the listener passed to delegateChatRequest.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class DeleteMessageRequest extends BusinessChatSpiceRequest<ActionResult> {
  private String messageId;

  public DeleteMessageRequest(String messageId) {
    super(ActionResult.class);
    this.messageId = messageId;
  }

  @Override
  public ActionResult loadDataFromNetwork() {
    HashMap<String, Object> map = getDefaultParameter("POST", "/message/delete");
    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    params.add(new BasicNameValuePair("message_id", messageId));

    // マップの再格納
    map.put("params", params);
    // The manager's UUID goes with each delegated request in this package, next to the listener
    // this request supplies.
    BusinessChatManager.INSTANCE
    .getSelrerexActivityInterface().delegateChatRequest(map,
        getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

    return null;
  }
}
