package jp.selrerex.businesschat.http;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ResponseListener;

/**
 * Spika calls that are not RoboSpice requests. They go through the groupware proxy like the
 * requests (delegateChatRequest of the current activity); only the call-socket session is fetched
 * straight from the WebRTC host.
 */
public class HttpHelper {

    private static final String TOKEN_HEADER = "token";

    private static String token() {
        return SpikaEnterpriseApp.getSharedPreferences() == null ? "" : SpikaEnterpriseApp.getSharedPreferences().getToken();
    }

    /**
     * Spika headers of a GET: the session token.
     */
    public static Headers getGetHeaders() {
        return new Headers.Builder().add(TOKEN_HEADER, token()).build();
    }

    /**
     * Spika headers of a POST: the session token.
     */
    public static Headers getPostHeaders() {
        return new Headers.Builder().add(TOKEN_HEADER, token()).build();
    }

    private static HashMap<String, Object> parameter(String method, String path, Headers headers) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("providerNo", String.valueOf(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo()));
        map.put("chatApiName", path);
        map.put("HTTPMethod", method);
        List<NameValuePair> headerList = new ArrayList<NameValuePair>();
        for (int i = 0; i < headers.size(); i++) {
            headerList.add(new BasicNameValuePair(headers.name(i), headers.value(i)));
        }
        map.put("headersSpika", headerList);
        return map;
    }

    private static List<BasicNameValuePair> pairs(Map<String, String> params) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    private static Headers headers(String token) {
        return new Headers.Builder().add(TOKEN_HEADER, token == null ? "" : token).build();
    }

    private static void send(HashMap<String, Object> map, ResponseListener listener) {
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface()
                .delegateChatRequest(map, listener, BusinessChatManager.INSTANCE.getUUID());
    }

    /**
     * GET through the proxy that waits for the reply text. Must not run on the main thread.
     */
    public static String httpGetRequest(String path, HashMap<String, String> params, String token) throws IOException {
        HashMap<String, Object> map = parameter("GET", path, headers(token));
        map.put("params", pairs(params));
        final String[] result = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        send(map, new ResponseListener() {
            @Override
            public void receivedResponseData(ApiResponse response) {
                result[0] = response == null ? null : response.toString();
                latch.countDown();
            }

            @Override
            public void onRequestFailure(ApiRequest request) {
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (result[0] == null) {
            throw new IOException("no response for " + path);
        }
        return result[0];
    }

    /**
     * POST of form parameters through the proxy; the reply goes to the listener.
     */
    public static void httpPostRequest(String path, HashMap<String, String> params, String token, ResponseListener listener) throws IOException {
        HashMap<String, Object> map = parameter("POST", path, headers(token));
        map.put("params", pairs(params));
        send(map, listener);
    }

    /**
     * GET of a file through the proxy; the bytes arrive in the listener's response.
     */
    public static void httpGetGetFile(String token, String path, HashMap params, ResponseListener listener, boolean historyChat) {
        HashMap<String, Object> map = parameter("GET", path, headers(token));
        map.put("params", pairs(params));
        map.put("download_file_type", "0");
        send(map, listener);
    }

    /**
     * Multipart upload of params "file" (a path) and "file_extension" to /file/upload, with a
     * progress dialog showing progressMessage.
     */
    public static void httpPostFileRequest(SpikaEnterpriseApp.Preferences preferences, HashMap<String, String> params, ResponseListener listener, String progressMessage) throws IOException, JSONException {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        File file = new File(params.get("file"));
        if (!file.exists()) {
            throw new IOException("missing file " + file);
        }
        builder.addBinaryBody("file", file, ContentType.APPLICATION_OCTET_STREAM, file.getName());
        builder.addTextBody("file_extension", String.valueOf(params.get("file_extension")));
        HashMap<String, Object> map = parameter("POST", "/file/upload", headers(preferences.getToken()));
        map.put("params", new ArrayList<BasicNameValuePair>());
        map.put("entity", builder.build());
        map.put("dialog_message", progressMessage);
        send(map, listener);
    }

    /**
     * Plain GET straight to url; the reply body, or null for an unsuccessful status.
     */
    public static String httpGetRequestWithRawResponse(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = new OkHttpClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            return null;
        }
        return response.body().string();
    }
}
