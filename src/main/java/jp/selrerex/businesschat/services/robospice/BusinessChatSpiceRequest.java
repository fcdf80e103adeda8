/*
 * Base for the app's RoboSpice OkHttp requests. It stores a response listener and gives
 * overridable defaults: no callback, no received-data mapping and a null network load, so
 * subclasses supply the real work. It also offers an MD5-based cache key helper and builds the
 * shared parameter map. That map holds the provider number, API name, HTTP method and the matching
 * GET or POST headers.
 */
package jp.selrerex.businesschat.services.robospice;

import com.octo.android.robospice.request.okhttp.OkHttpSpiceRequest;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.errors.RequestException;
import jp.selrerex.businesschat.http.HttpHelper;
import jp.selrerex.common.data.ResponseListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BusinessChatSpiceRequest<T> extends OkHttpSpiceRequest<T> {


    /**
     * Only stored and returned here; calling it is up to subclasses or callers.
     */
    private ResponseListener mBusinessChatRequestListener;

    public BusinessChatSpiceRequest(Class<T> clazz) {
        super(clazz);
    }

    public ResponseListener getBusinessChatRequestListener() {
        return mBusinessChatRequestListener;
    }

    public void setBusinessChatRequestListener(ResponseListener requestListener) {
        this.mBusinessChatRequestListener = requestListener;
    }

    public T recievedData(Object object) {
        // returns null unless a subclass overrides it
        return null;
    }

    /**
     * Returns 0, the NO_CALLBACK code, unless a subclass overrides it.
     */
    public int getBusinessChatCallBackType() {
        // check call back is available or not
        return CallbackType.NO_CALLBACK.getCallbackType();
    }


    @Override
    public T loadDataFromNetwork() throws UnsupportedEncodingException, NoSuchAlgorithmException, RequestException, org.json.JSONException {
        //define how to get request using client library and return value
        return null;
    }

    /**
     * Encodes the text as UTF-8 and hashes it with MD5 into 16 bytes, then decodes those bytes as
     * Cp1252 text to form the key. Any exception, including a null argument, prints the stack
     * trace and returns null.
     */
    public String createCacheKey(String valueReturned) {
        try {
            byte[] bytes = valueReturned.getBytes("UTF-8");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Hash = md5.digest(bytes);
            return new String(md5Hash, "Cp1252");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public OkHttpClient getOkHttpClient() {
        // keeps the default certificate and host name checks
        OkHttpClient client = super.getOkHttpClient();

        return client;
    }


    public Headers getGetHeaders() {
        return HttpHelper.getGetHeaders();
    }

    public Headers getPostHeaders() {
        return HttpHelper.getPostHeaders();
    }

    /**
     * Returns a map with four entries; every value except headersSpika is a String. Only the exact
     * text "POST" picks the POST headers. Any other value, including "post" or null, falls to the
     * GET headers.
     */
    protected HashMap<String, Object> getDefaultParameter(String realMethodHttpRequest, String spuServiceAPIName) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("providerNo", String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        hashMap.put("chatApiName", spuServiceAPIName);
        hashMap.put("HTTPMethod", realMethodHttpRequest);
        //get header from method post or get to headersSpika
        List<NameValuePair> headerSpika = new ArrayList<NameValuePair>();
        Headers headers;
        if ("POST".equals(realMethodHttpRequest)) {
            headers = getPostHeaders();
        } else {
            headers = getGetHeaders();
        }
        // Copies each header in order as a name/value pair. A name that appears twice becomes two
        // separate pairs.
        for (int i = 0; i < headers.size(); i++) {
            headerSpika.add(new BasicNameValuePair(headers.name(i), headers.value(i)));
        }

        hashMap.put("headersSpika", headerSpika);

        return hashMap;
    }
}
