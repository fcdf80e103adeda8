package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.security.CryptoHelper;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts one message to a channel via POST /message/send, or a reply when rootId is set. Empty
 * optional values are left out. Text and coordinates are encrypted unless attributes say
 * "encrypted":"0".
 */
public class SendMessageRequest extends BusinessChatSpiceRequest<MSTSendMessageResult> {
    private String attributes;
    private int type;
    private String chatId;
    private String text;
    private String fileId;
    private String thumbId;
    private String longitude;
    private String latitude;
    private String parentId;
    private String rootId;
    private String mentionIds;
    private String mentionTypes;
    private String mentionDisplayNames;

    public SendMessageRequest(String attributes, int type, String chatId, String text, String fileId, String thumbId,
                              String longitude, String latitude, String parentId, String rootId,
                              String mentionIds, String mentionTypes, String mentionDisplayNames) {
        super(MSTSendMessageResult.class);
        this.attributes = attributes;
        this.type = type;
        this.chatId = chatId;
        this.text = text;
        this.fileId = fileId;
        this.thumbId = thumbId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.parentId = parentId;
        this.rootId = rootId;
        this.mentionIds = mentionIds;
        this.mentionTypes = mentionTypes;
        this.mentionDisplayNames = mentionDisplayNames;
    }

    @Override
    public MSTSendMessageResult loadDataFromNetwork() {
        HashMap<String, Object> map = getDefaultParameter("POST", "/message/send");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("chat_id", chatId));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        boolean encrypted = ChatMessage2.isEncrypted(attributes);
        if (!TextUtils.isEmpty(text))
            params.add(new BasicNameValuePair("text", encrypted ? CryptoHelper.encryptJN(text) : text));
        if (!TextUtils.isEmpty(fileId))
            params.add(new BasicNameValuePair("file_id", fileId));
        if (!TextUtils.isEmpty(thumbId))
            params.add(new BasicNameValuePair("thumb_id", thumbId));
        // Location goes out only when both coordinates are non-empty.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            params.add(new BasicNameValuePair("longitude", encrypted ? CryptoHelper.encryptJN(longitude) : longitude));
            params.add(new BasicNameValuePair("latitude", encrypted ? CryptoHelper.encryptJN(latitude) : latitude));
        }
        if (!TextUtils.isEmpty(rootId))
            params.add(new BasicNameValuePair("root_id", rootId));
        if (!TextUtils.isEmpty(parentId))
            params.add(new BasicNameValuePair("parent_id", parentId));
        if (!TextUtils.isEmpty(attributes))
            params.add(new BasicNameValuePair("attributes", attributes));
        if (!TextUtils.isEmpty(mentionIds))
            params.add(new BasicNameValuePair("mention_ids", mentionIds));
        if (!TextUtils.isEmpty(mentionTypes))
            params.add(new BasicNameValuePair("mention_types", mentionTypes));
        if (!TextUtils.isEmpty(mentionDisplayNames))
            params.add(new BasicNameValuePair("mention_display_names", mentionDisplayNames));
        map.put("params", params);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map,
                getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        // The result comes back through the listener, so null is returned here.
        return null;
    }
}
