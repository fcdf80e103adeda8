package jp.selrerex.android.ui.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxySettingParser {
	private static String TAG = "ProxySettingInfo";
	
	///
	/// プロキシ設定文字列を "/" 区切りの要素に分割して解析する（要素数1〜3）
	///
	private static final String PROXYSETTINGREGEXP = "(?:((?:http.?://.*?)|(?:(?!http.?://).+?))(?:/|$))";
	String mHomeHost;
	String webviewproxyHost = null;// WebView用プロキシーホスト名
	int webviewproxyPort = -1;// WebView用プロキシーポート番号
	int localproxyport = 8080;
	String serverproxyHttp = null;// BRI側プロキシーURL（http:）
	String serverproxyHttps = null;// BRI側プロキシーURL（https:）
	String serviceUrl = null;// サービスURL

	/**
	 * parse only ever sets these flags to true, so a second parse on the same instance keeps the
	 * flags from the first.
	 */
	boolean validSettinfForLocalProxy = false;
	boolean validSettinfForChainedProxy = false;


	public ProxySettingParser(int localproxyport){
		this.localproxyport = localproxyport;
	}

	
	private static List<String> findMatchCollection(String input, String pattern, int regexOptions){
		Pattern re = Pattern.compile(pattern, regexOptions);
		Matcher m = re.matcher(input);
		return internalfindMatchCollection(m);
	}
	
	private static List<String> internalfindMatchCollection(Matcher m){
		List<String> match = new ArrayList<String>();
		while (m.find()){
			match.add(m.group(1));
		}
		return match;
	}

	private static String removeScheme(String hostName){
		int index = hostName.indexOf("://");
		if(index == -1){
			return hostName;
		}
		return hostName.substring(index+"://".length());
	}
	
	private static int getHostSettingPort(String hostName, int defaultport){
		if(hostName == null){
			return defaultport;
		}
		int index = hostName.indexOf("://");
		if(index != -1){
			if(hostName.startsWith("https://")){
				defaultport = 443;
			}
			hostName = hostName.substring(index+"://".length());
		}
		String[] hostinfo = hostName.split("[/:]");
		if(hostinfo != null && hostinfo.length > 1){
			try{
				return Integer.parseInt(hostinfo[1]);
			}catch(NumberFormatException ex){
				
			}
		}
		return defaultport;
	}
	private static String getHostUrlHostName(String urlString){
		if(urlString == null){
			return null;
		}
		urlString = urlString.trim();
		// The text before the first colon is the host, so h:8080 gives h.
		String[] hostname = urlString.split(":");
		if(hostname != null && hostname.length > 0)
			return hostname[0];
		else{
			return urlString;
		}
	}
	private static int getHostUrlPort(String urlString, int defaultport){
		if(urlString == null){
			return defaultport;
		}
		urlString = urlString.trim();
		// The second colon-separated part is the port, so h:8080 gives 8080. No colon, or a
		// non-numeric port, gives defaultport.
		String[] hostname = urlString.split(":");
		if(hostname != null && hostname.length > 1)
			try{
				return Integer.parseInt(hostname[1]);
			}catch(Exception ex){
				
			}
		return defaultport;
	}
	public static boolean isProxySamePort(String serverproxyHttp, String serverproxyHttps){
		if(getHostSettingPort(serverproxyHttp, 80) 
				== getHostSettingPort(serverproxyHttps, 443)){
			return true;
		}
		return false;
	}
	private static List<String> parseProxySettingInfo(String proxy){
		return findMatchCollection(proxy, PROXYSETTINGREGEXP, 0);
	}
	
	
	public  void parse(String proxyURI){
		if( proxyURI == null ){
			return;
		}
		List<String> proxySettingInfo = parseProxySettingInfo(proxyURI);
		boolean nonuselocalproxy = proxySettingInfo.size() == 1;
		boolean uselocalproxySessionNotsupport = proxySettingInfo.size() == 2;
		boolean uselocalproxy = proxySettingInfo.size() == 3;
		if(nonuselocalproxy){
			// ローカルプロキシなし：設定文字列をそのままWebViewのプロキシとする
			initNonUseLocalProxy(proxySettingInfo);
			// Home host and service URL are the whole trimmed input, and the chained flag is set
			// without checking the value.
			setHomeHost(proxyURI);

			serviceUrl = getHomeHost();
			validSettinfForChainedProxy = true;
		}else if(uselocalproxySessionNotsupport){
			// ローカルプロキシ経由：http/httpsプロキシの2要素
			initUseLocalProxy(proxySettingInfo);
			setHomeHost(serverproxyHttps);
			
			// Both upstream URLs must be non-empty after trimming. Otherwise parse returns with
			// the WebView proxy and home host already set but no flag.
			if(!isValidBoth(serverproxyHttp, serverproxyHttps)){
				return;
			}
			validSettinfForLocalProxy = true;
			serviceUrl =serverproxyHttp + "/" + serverproxyHttps;
		}else if(uselocalproxy){
			// ローカルプロキシ経由：先頭要素の後にhttp/httpsプロキシが続く3要素
			initUseLocalProxy(proxySettingInfo);
			// With three elements, the first element becomes the home host only when CookieSupport
			// reports no local proxy session support. Otherwise the first element is ignored and
			// this branch works like the two-element case.
			if(!CookieSupport.isSessionImplLocalProxySupported()){
				// セッションがローカルプロキシに未対応の場合は先頭要素をホストとする
				setHomeHost(proxySettingInfo.get(0));
				if(isValid(this.getHomeHost())){
					validSettinfForChainedProxy = true;
				}
				serviceUrl = getHomeHost();
			}else{
				setHomeHost(serverproxyHttps);
				
				if(!isValidBoth(serverproxyHttp, serverproxyHttps)){
					return;
				}
				validSettinfForLocalProxy = true;
				serviceUrl =serverproxyHttp + "/" + serverproxyHttps;
			}

		}else{
			// 該当なからパース失敗
		}
		
		return;
	}
	private void initNonUseLocalProxy(List<String> proxySettingInfo) {
		Log.v(TAG, "initNonUseLocalProxy:proxies[0]:"+proxySettingInfo.get(0));
		initWebviewProxyInfo(proxySettingInfo.get(0));
	}
	private void initUseLocalProxy(List<String> proxySettingInfo) {
		webviewproxyHost = "127.0.0.1";
		webviewproxyPort = localproxyport;
		if(proxySettingInfo.size() == 2){
			serverproxyHttp = proxySettingInfo.get(0);
			serverproxyHttps = proxySettingInfo.get(1);
		}else if(proxySettingInfo.size() == 3){
			serverproxyHttp = proxySettingInfo.get(1);
			serverproxyHttps = proxySettingInfo.get(2);
		}
		if(serverproxyHttp != null){
			serverproxyHttp = serverproxyHttp.trim();
		}
		if(serverproxyHttps != null){
			serverproxyHttps = serverproxyHttps.trim();
		}
	}
	private void initWebviewProxyInfo(String homeHostUrl) {
		webviewproxyHost = getHostUrlHostName(homeHostUrl);
		webviewproxyPort = getHostUrlPort(homeHostUrl, 80);
	}

	public boolean isValidProxyInfo(){
		return isValidSettinfForChainedProxy() || isValidSettinfForLocalProxy();
	}
	private boolean isValidBoth(String serverproxyHttp2,
			String serverproxyHttps2) {
		return isValid(serverproxyHttp2) && isValid(serverproxyHttps2);
	}
	private boolean isValid(String obj) {
		if(obj == null || obj.length() <= 0){
			return false;
		}
		return true;
	}
	private void setHomeHost(String serviceUrl){
		this.mHomeHost = serviceUrl;
		if(this.mHomeHost != null){
			mHomeHost = mHomeHost.trim();
		}
	}
	public String getHomeHost(){
		return this.mHomeHost;
	}
	public boolean isValidSettinfForChainedProxy() {
		return validSettinfForChainedProxy;
	}
	public boolean isValidSettinfForLocalProxy() {
		return validSettinfForLocalProxy;
	}
	public String getServerproxyHttp() {
		return serverproxyHttp;
	}
	public String getServerproxyHttps() {
		return serverproxyHttps;
	}
	public String getServiceUrl() {
		return serviceUrl;
	}
	public String getWebviewproxyHost() {
		return webviewproxyHost;
	}
	public int getWebviewproxyPort() {
		return webviewproxyPort;
	}
}
