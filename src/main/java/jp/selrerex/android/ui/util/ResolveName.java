/*
 * Looks up a display name for an incoming phone number by posting a signed JSON request to each UC
 * service account's push server, until one answers with a name. get walks the accounts.
 * resolveName reads the server URL, runs resolveNameAccess on a single-use worker thread, and
 * blocks until it returns. resolveNameAccess builds the body through getRequestJson, posts it, and
 * hands the text from readString to getName. The body carries two HmacSHA1 hex digests:
 * userAuthKey inside phoneMessage, and accessKey over phoneMessage, so phoneMessage must be
 * complete before accessKey is computed.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.selrerex.android.data.ApiHttpClient;
import jp.selrerex.android.data.FakeSocketFactory;
import jp.selrerex.android.data.HttpSocketFactory;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.ssl.CertificateRuleStore;
import jp.selrerex.common.util.StringUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 着信時に着信名称を
 * 解決する
 */
public class ResolveName {

	/** TAG */
	private static final String TAG = "ResolveName";

	/**
     * 着信名称を解決する
     * @param ctx コンテキスト
     * @param phone_number 着信電話番号
     * @return 着信名称
     */
    public static String get(Context ctx, String phone_number) {

    	// Application取得
    	SelrerexApplication app = (SelrerexApplication)ctx.getApplicationContext();
    	// UCのサービスアカウントを取得する
    	List<ServiceAccount> accoutList = app.getUCServiceAccunt();
    	// A null account list gives null. Otherwise the first account that returns a non-empty
    	// name wins, so the list order sets the priority.
    	if (accoutList != null) {
    		// アカウント数分catch(Exception e)で名称取得
    		for (ServiceAccount account : accoutList) {
    			try {
    				String res = resolveName(account, phone_number);
    				if (!StringUtils.isEmpty(res)) {
    					return res;
    				}
    			} catch(Exception e) {
    				Log.e(TAG, "get", e);
    			}
    		}
    	}
    	// Reached when no account produced a non-empty name.
    	return null;
    }

	/**
	 * 名前解決を行う
	 * @param ua_account サービスアカウント情報
	 * @param phone_number 着信電話番号
	 * @return 着信に紐づく名前
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	private static String resolveName(final ServiceAccount ua_account, final String phone_number)
	 throws InterruptedException, ExecutionException {

		// URLが無ければ何もしない
		final String pushServerUrl = getText("pushserverUrl", ua_account.getList());
		// An account without pushserverUrl is skipped without any network access.
		if (StringUtils.isEmpty(pushServerUrl)) {
			Log.i(TAG, "pushServerUrl is empty.");
			return null;
		}

		// スレッド作成
    	ExecutorService executor = Executors.newSingleThreadExecutor();
    	// The task catches its own exceptions and returns null, so a failed request reaches get as
    	// a null name rather than an ExecutionException.
    	Future<String> future = executor.submit(new Callable<String>() {
    		@Override
    		public String call() {
    			String name = null;
    			try {
    				name = resolveNameAccess(
    						pushServerUrl, ua_account, phone_number);
    			} catch (Exception e) {
    				Log.e(TAG, "resolveName", e);
	    		}
    			return name;
    		}
    	});

    	// スレッド終了を待つ
    	executor.shutdown();
    	// shutdown lets the task already submitted finish and refuses new ones. get then blocks
    	// the caller, with no timeout, until the HTTP round trip ends, and throws
    	// InterruptedException if the waiting thread is interrupted.
    	String name = future.get();
		Log.i(TAG, "return name="+name);

		return name;
	}

	/**
	 * 名前解決にアクセスする
	 * @param pushServerUrl アクセス先URL
	 * @param account サービスアカウント
	 * @param phoneNumber 電話番号
	 * @return 名前解決に成功すれば名前、失敗すればnull
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws JSONException
	 */
    static String resolveNameAccess(
    		String pushServerUrl, ServiceAccount account,
    		String phoneNumber)
    throws
    IOException, URISyntaxException,
    InvalidKeyException, NoSuchAlgorithmException,
    JSONException
    {
    	Log.i(TAG, "pushServerUrl :" + pushServerUrl);

		CertificateRuleStore rules = new CertificateRuleStore("1");
        URI security_url = new URI(pushServerUrl);
        // The client's socket factory is chosen from the URL scheme by createSocketFactory.
        DefaultHttpClient client =
            ApiHttpClient.getDefaultHttpClient(pushServerUrl, createSocketFactory(security_url, rules));

        String url = pushServerUrl + ((pushServerUrl.endsWith("/"))?"":"/") +"push/incomingcall/name";
        HttpPost post = new HttpPost(url);

        post.setEntity(new StringEntity(
        		getRequestJson(account, phoneNumber)));
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-Type", "application/json");

        // The body is read only for a 2xx status; any other status leads to a null name.
        HttpResponse res = client.execute(post);
        // 名称を取得する
        return getName(readString(res));
    }

    public static HttpSocketFactory createSocketFactory(URI uri, CertificateRuleStore rules) {
        final String scheme = uri.getScheme();
        // Compares the scheme exactly, so only lowercase "https" gets FakeSocketFactory; every
        // other scheme, http included, gets a plain HttpSocketFactory.
        if ("https".equals(scheme)) {
            return new FakeSocketFactory(rules);
        }
        return new HttpSocketFactory();
    }

    /***
     * レスポンス本文を文字列として取得します。
     * @param res レスポンス
     * @return 本文の文字列。成功ステータス以外は空文字
     * @throws IOException
     */
    private static String readString(HttpResponse res) throws IOException{

		// header
		Log.i(TAG, "RES:"+res.getStatusLine());

        // 成功かの確認
        if (res.getStatusLine().getStatusCode() >= 200
         && res.getStatusLine().getStatusCode() < 300) {

        	// 本文を文字列として取得する
        	BufferedReader rd = new BufferedReader(new InputStreamReader(
        			res.getEntity().getContent(), "UTF-8"));
        	StringBuilder builder = new StringBuilder();
        	String line;
        	while((line = rd.readLine()) != null) builder.append(line);
        	String str_json = builder.toString();
        	Log.i(TAG, "json=" + str_json);
        	return str_json;
        }
        else {
        	// An empty string makes getName return null.
        	return "";
        }
    }

    /**
     * リクエストJosnを生成する
     * @param account UCサービスアカウント
     * @param phone_number 着信電話番号
     * @return リクエストJson
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws JSONException
     */
    private static String getRequestJson(ServiceAccount account, String phone_number)
    				throws UnsupportedEncodingException, InvalidKeyException,
    				NoSuchAlgorithmException, JSONException{

    	JSONObject req_json = new JSONObject();

    	List<PropertyItem> account_list = account.getList();
    	// contractIdを追加する
    	String contract_id = getText("contractId", account_list);
    	// If the account has no contractId, getText gives null, and org.json's put with a null
    	// value leaves the key out of the request.
    	req_json.put("contractId", contract_id);
    	// プロバイダ番号を追加する
    	req_json.put("prividerNo", account.getProviderNo());

    	// phoneMessageを追加する
		JSONObject phone_obj = createPhoneMessage(account, phone_number);
		// phoneMessage is added before accessKey is computed, because accessKey signs
		// phoneMessage's fields.
		req_json.put("phoneMessage", phone_obj);
		// accessKeyを追加する
		String mac_auth_key = getText("push_auth_key", account_list);
		// The HMAC input is phoneMessage written with exactly these keys in this order, so adding,
		// removing or reordering entries changes the digest; userAuthKey, from createPhoneMessage,
		// is included.
		String[] acc_key_items = {
				"callerNumber", "userId", "userAuthKey",
				"enablePush", "anonymous", "date"
				};
		// With no push_auth_key, createHash returns null, and the put below then leaves accessKey
		// out of the request.
		String access_key = createHash(mac_auth_key, toKeyOrderJsonString(acc_key_items, phone_obj));
		req_json.put("accessKey", access_key);

		String str_req = req_json.toString();
		Log.i(TAG, "req json="+str_req);
    	return str_req;
    }

	/**
	 * phoneMessageの中身を作成する
	 * @param account
	 * @param phone_number
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws JSONException
	 */
	private static JSONObject createPhoneMessage(ServiceAccount account, String phone_number)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, JSONException {
		// hash_obj holds the working values; ret_obj below copies them, so userAuthKey and
		// accessKey are computed over the same values that are sent.
		JSONObject hash_obj = new JSONObject();
		List<PropertyItem> account_list = account.getList();
		// callerNumber
		hash_obj.put("callerNumber", phone_number);
		// userId
		String userId = getText("userId", account_list);
		hash_obj.put("userId", userId);
		// enablePush
		Boolean display_push = getTextBoolean("displayPush", account_list, false);
		// Without a checked displayPush value, enablePush is false.
		hash_obj.put("enablePush", display_push);
		// anonymous
		hash_obj.put("anonymous", false);
		// date
		long a_long = (new Date()).getTime();
		// Epoch milliseconds taken once here, so both digests and the sent date use the same
		// number.
		hash_obj.put("date", a_long);
		// userAuthKey
		String mac_auth_key = getText("userAuthKey", account_list);
		// userAuthKey cannot sign itself, so it is left out of this key list and added after
		// hashing.
		String[] acc_key_items = {
				"callerNumber", "userId", "enablePush", "anonymous", "date"
				};
		String user_auth_key = createHash(mac_auth_key, toKeyOrderJsonString(acc_key_items, hash_obj));
		hash_obj.put("userAuthKey", user_auth_key);

		// 送信に必要なデータだけの新しいデータを作成する
		JSONObject ret_obj = new JSONObject();
		// getString throws JSONException when a field was never set, for example when the account
		// lacks userId or userAuthKey. The worker task then logs the exception and returns null.
		ret_obj.put("callerNumber", hash_obj.getString("callerNumber"));
		ret_obj.put("userId", hash_obj.getString("userId"));
		ret_obj.put("userAuthKey", hash_obj.getString("userAuthKey"));
		ret_obj.put("enablePush", hash_obj.getBoolean("enablePush"));
		ret_obj.put("anonymous", false);
		ret_obj.put("date", hash_obj.getLong("date"));

		return ret_obj;
	}

    /**
     * HmacSHA1でハッシュを作成する
     *
     * @param authKey キー
     * @param data ハッシュ対象の文字列
     * @return ハッシュ結果(16進文字列)。キーがnullならnull
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    private static String createHash(String authKey, String data)
        throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // A missing key gives a null digest rather than an exception.
        if (authKey == null) {
        	return null;
        }
        Log.d("ResolveName", "message="+data);

        // Both the key text and the message are turned into UTF-8 bytes before the HMAC is
        // computed.
        Key sk = new SecretKeySpec(authKey.getBytes("UTF-8"),"HmacSHA1");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        final byte[] hmac = mac.doFinal(data.getBytes("UTF-8"));
        // A 20-byte HmacSHA1 result becomes 40 lowercase hex chars.
        return new String(encodeHex(hmac, DIGITS_LOWER));
    }

    private static final char[] DIGITS_LOWER = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    protected static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // Two output chars per byte, high nibble first. The byte 0xAF (-81 as a Java byte) gives
        // (0xF0 & -81) >>> 4 = 10, which is 'a', and 0x0F & -81 = 15, which is 'f'. Masking before
        // the shift keeps the sign bits out of the index.
        char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4 ];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * 指定したキー项目の順番でJSONデータを文字列に変換します。
     *
     * @param keyItems 任意のキーの順番
     * @param data 対象JSONデータ
     * @return JSON文字列
     * @throws JSONException
     */
    private static String toKeyOrderJsonString(String[] keyItems, JSONObject data) throws JSONException {
        JSONStringer jkOut = new JSONStringer();
		jkOut.object();
		for (String key : keyItems) {
		    // Keys are written in array order, for example
		    // {"callerNumber":"0312345678","userId":"u1",...}. data.get throws JSONException if a
		    // listed key is absent.
		    jkOut.key(key).value(data.get(key));
		}
	    jkOut.endObject();
		return jkOut.toString();
    }

	/**
	 * jsonからnameを取得する
	 * @param result_json jsonデータ
	 * @return json内のnameに対応する名詞称
	 * @throws JSONException
	 */
	private static String getName(String result_json)
			throws JSONException {

		// A non-2xx response reaches here as "" and gives null.
		if (StringUtils.isEmpty(result_json)) {
			return null;
		}
		JSONObject root = new JSONObject(result_json);
		// getJSONObject throws JSONException if phoneMessageRes is missing or not an object; a
		// present object without "name" gives null.
		JSONObject data = root.getJSONObject("phoneMessageRes");
		if (data != null && data.has("name")) {
			return data.getString("name");
		} else {
			return null;
		}
	}

    /**
     * テキストを取得する
     * @param item_id アイテムID
     * @param all_list すべてのアイテムリスト
     * @return アイテムのテキスト
     */
    private static String getText(String item_id, List<PropertyItem> all_list) {

    	// The first item whose key matches wins, and its text may itself be null; with no match
    	// the result is null.
    	for (PropertyItem item : all_list) {
    		if (item_id.equals(item.getKey())) {
    			return item.getText();
    		}
    	}
    	return null;
    }


    /**
     * テキストを取得してBooleanで返す
     * @param item_id アイテムID
     * @param item_list すべてのアイテムリスト
     * @param defaultValue デフォルト値
     *
     * @return アイテムのテキスト
     */
    public static Boolean getTextBoolean(String item_id, List<PropertyItem> item_list, Boolean defaultValue) {

     	// Every item with a matching key is checked in order. Its first checked value decides the
     	// result: "1" gives true and any other value gives false. A matching item with no checked
     	// value lets the scan go on. If nothing decides, defaultValue is returned, so a
     	// displayPush item whose only checked value is "0" gives false.
     	for (PropertyItem item : item_list) {

     		// 対象項目か
    		if (item_id.equals(item.getKey())) {

    			// 値が存在すれば それを優先
    			if( item.getValueList() != null && !item.getValueList().isEmpty()) {

	    			// チェックされている最初の値で判定する
	    			for (PropertyItem.PropertyValueItem valueInfo : item.getValueList()) {
	    				if (valueInfo.isChecked()) {
	    					return "1".equals(valueInfo.getValue());
	    				}
	    			}
    			}
    		}
    	}

    	return defaultValue;
}

}
