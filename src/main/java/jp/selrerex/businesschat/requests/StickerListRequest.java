/*
 * Fetches one page of stickers by GET from /message/stickers, always sending download_file_type
 * "1" with the stored page number, then returns null after delegating.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.StickersHolder;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class StickerListRequest extends BusinessChatSpiceRequest<StickersHolder> {

    /**
     * Package-private; it stays 0 when the no-argument constructor is used.
     */
    int page;

    public StickerListRequest() {
        super(StickersHolder.class);
    }

    public StickerListRequest(int page) {
        super(StickersHolder.class);
        this.page = page;
    }

    @Override
    public StickersHolder loadDataFromNetwork() {

        HashMap<String, Object> parameters = getDefaultParameter("GET", "/message/stickers");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The file type is fixed at "1" for every instance.
        params.add(new BasicNameValuePair("download_file_type", "1"));
        // A page of 3 is sent as "3", and the no-argument form sends "0".
        params.add(new BasicNameValuePair("page", String.valueOf(page)));

        parameters.put("params", params);

        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }
}
