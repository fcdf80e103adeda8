/*
 * Posts a message to /message/send with optional text, file, thumbnail, coordinates, root and
 * parent ids, attributes and call fields. Each constructor fills a different subset of fields and
 * leaves the rest null. loadDataFromNetwork always sends chat_id and type and adds each optional
 * content field only when it is non-empty. It passes text and coordinates through
 * CryptoHelper.encryptJN, delegates the map with the listener and the manager UUID, and returns
 * null instead of a MessageResponse.
 */
package jp.selrerex.businesschat.requests;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.exceptions.RequestException;
import jp.selrerex.businesschat.security.CryptoHelper;
import jp.selrerex.businesschat.models.MessageResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class SendMessageRequest extends BusinessChatSpiceRequest<MessageResponse> {
    private int type;
    private String chatId;
    private String text;
    private String fileId;
    private String thumbId;
    private String longitude;
    private String latitude;
    private String rootId;
    private String parentId;
    /**
     * Only the ten-argument constructor sets attributes; the other two leave it null, so no
     * attributes pair is sent.
     */
    private String attributes = null;
    private String call_incomming_userid;
    private String call_calling_userid;
    private String call_status;
    private String call_time_text;

    /**
     * Every content field stays null with this constructor. With type 10, only chat_id, type and
     * the call fields are sent; with any other type the call fields are ignored and only chat_id
     * and type go out.
     */
    public SendMessageRequest(int type, String chatId, String call_incomming_userid, String call_calling_userid, String call_status, String call_time_text) {
        super(MessageResponse.class);
        this.type = type;
        this.chatId = chatId;
        this.call_incomming_userid = call_incomming_userid;
        this.call_calling_userid = call_calling_userid;
        this.call_status = call_status;
        this.call_time_text = call_time_text;
    }

    public SendMessageRequest(int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude, String rootId, String parentId) {
        super(MessageResponse.class);
        this.type = type;
        this.chatId = chatId;
        this.text = text;
        this.fileId = fileId;
        this.thumbId = thumbId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.rootId = rootId;
        this.parentId = parentId;
    }

    public SendMessageRequest(String attributes, int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude, String rootId, String parentId) {
        super(MessageResponse.class);
        this.type = type;
        this.chatId = chatId;
        this.text = text;
        this.fileId = fileId;
        this.thumbId = thumbId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.rootId = rootId;
        this.parentId = parentId;
        this.attributes = attributes;
    }

    /**
     * This body throws nothing itself, so any RequestException raised here comes from one of the
     * called helpers.
     */
    @Override
    public MessageResponse loadDataFromNetwork() throws RequestException {
        HashMap<String, Object> map = getDefaultParameter("POST", "/message/send");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("chat_id", chatId));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        // Null and empty values are skipped, so callers can pass null for any content field they
        // do not use.
        if (!TextUtils.isEmpty(text))
            params.add(new BasicNameValuePair("text", CryptoHelper.encryptJN(text)));
        if (!TextUtils.isEmpty(fileId))
            params.add(new BasicNameValuePair("file_id", fileId));
        if (!TextUtils.isEmpty(thumbId))
            params.add(new BasicNameValuePair("thumb_id", thumbId));
        // Coordinates go only as a pair: if either is empty, neither is sent, and each one is
        // passed through encryptJN separately.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            params.add(new BasicNameValuePair("longitude", CryptoHelper.encryptJN(longitude)));
            params.add(new BasicNameValuePair("latitude", CryptoHelper.encryptJN(latitude)));
        }
        if (!TextUtils.isEmpty(rootId))
            params.add(new BasicNameValuePair("root_id", rootId));
        if (!TextUtils.isEmpty(parentId))
            params.add(new BasicNameValuePair("parent_id", parentId));
        if (!TextUtils.isEmpty(attributes))
            params.add(new BasicNameValuePair("attributes", attributes));
        // With type 10, the incoming and calling user ids and the status are added without an
        // emptiness check, while call_time_text stays optional.
        if (type == 10) {
            params.add(new BasicNameValuePair("call_incomming_userid", call_incomming_userid));
            params.add(new BasicNameValuePair("call_calling_userid", call_calling_userid));
            params.add(new BasicNameValuePair("call_status", call_status));
            if (!TextUtils.isEmpty(call_time_text))
                params.add(new BasicNameValuePair("call_time_text", call_time_text));
        }
        map.put("params", params);
        BusinessChatManager.INSTANCE
                .getSelrerexActivityInterface().delegateChatRequest(map,
                        getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

        return null;
    }
}
