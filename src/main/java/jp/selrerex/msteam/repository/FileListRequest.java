/*
 * Lists the files of a chat page by page with a GET to "/file/list", optionally limited to one
 * folder. loadDataFromNetwork builds and delegates the request through BusinessChatManager and
 * returns null. recievedData turns the reply into a FileSearchResponse only when its code is 2000.
 * The no-argument constructor leaves chanelId and page at 0 and folderId null, so that request
 * sends chat_id=0 and page=0 with no folder.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.CallbackType;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FileListRequest extends BusinessChatSpiceRequest<FileSearchResponse> {

    private int chanelId;
    private int page;
    private String folderId;

    public FileListRequest() {
        super(FileSearchResponse.class);
    }

    public FileListRequest(int page, int chanelId) {
        super(FileSearchResponse.class);
        this.chanelId = chanelId;
        this.page = page;
    }

    public FileListRequest(int page, int chanelId, String folderId) {
        super(FileSearchResponse.class);
        this.chanelId = chanelId;
        this.page = page;
        this.folderId = folderId;
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public FileSearchResponse loadDataFromNetwork() {
        HashMap<String,Object> map = getDefaultParameter("GET", "/file/list");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The pair named keyType carries chanelId as "chat_id", and the pair named teamID carries
        // page as "page".
        BasicNameValuePair keyType = new BasicNameValuePair("chat_id", String.valueOf(chanelId));
        BasicNameValuePair teamID = new BasicNameValuePair("page", String.valueOf(page));
        params.add(keyType);
        params.add(teamID);

        // folder_id is sent only for a non-null, non-empty folderId; String.valueOf returns the
        // string unchanged.
        if(!TextUtils.isEmpty(folderId)){
            BasicNameValuePair folder = new BasicNameValuePair("folder_id", String.valueOf(folderId));
            params.add(folder);
        }

        map.put("params", params);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

        return null;
    }

    @Override
    public FileSearchResponse recievedData(Object object) {
        String json = object.toString();
        try {
            JSONObject jObject  = new JSONObject(json);
            int code = jObject.getInt("code");
            if(code == 2000) {
                Gson gson = new Gson();
                return gson.fromJson(json, FileSearchResponse.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
