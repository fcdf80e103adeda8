/*
 * Splits text such as capture:picture?format=jpg&resize=true into a scheme, a target and a map of
 * query parameters, once, in the constructor, and then answers typed lookups on that map.
 * java.net.URI supplies the scheme and the raw part after it. getTarget takes the text before the
 * first "?", and parseQuery takes the pairs after it. Values are kept undecoded, and lookups give
 * null, false or -1 when a name is missing.
 */
package jp.selrerex.android.ui.view.browser.custom;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.error.ResourceMessageException;
import jp.selrerex.android.ui.util.PerfTimer;
import lombok.SneakyThrows;

public class CaptureUri implements Serializable {
	/** UID */
	private static final long serialVersionUID = -7778690590103417193L;
	/**
	 * クエリパラメータをparseする
	 * @param query クエリパラメータ
	 * @return パラメータ
	 */
	protected static Map<String, String> parseQuery(String query) {
		long start= PerfTimer.start();	
		try{
			String targetParam = getParameterBody(query);
			PerfTimer.debug("query:%s", targetParam);
			Map<String, String> params = new HashMap<String, String>();
			if (targetParam != null) {
				for (String param : targetParam.split("&")) {
					PerfTimer.debug("param:%s", param);
					try{
						// Each pair is split on every "=": "a=b" stores b, "a=b=c" stores only b,
						// and "flag" or "a=" leave a single part, so parts[1] throws and the pair
						// is skipped with an error log. A repeated name keeps its last value.
						final String[] parts = param.split("=");
						params.put(parts[0], parts[1]);
					}catch(Throwable e){
						PerfTimer.err(e);
					}
				}
			}
	        return params;
		}finally{
			PerfTimer.end(start);
		}
	}
	/**
	 * delegate method for {@link #CaptureUri(String)}
	 * @param uri URI
	 * @return {@code Uri} instance.
	 */
	public static CaptureUri parse(String uri) {
		long start= PerfTimer.start();	
		try{
			return new CaptureUri(uri);
		}finally{
			PerfTimer.end(start);
		}
	}
	/** パラメータ */
	private final Map<String, String> params;
	/** URI */
	private final String uri;
	/** capture など */
	private final String scheme;
	/** キャプチャータイプ */
	private final String target;
	
	/**
	 * 初期化処理
	 * @param uri
	 */
	@SneakyThrows
	public CaptureUri(String uri){
		long start= PerfTimer.start();	
		this.uri = uri;
		if(this.uri == null){ 
			
			// @SneakyThrows lets these exceptions leave the constructor without a throws clause,
			// so callers of parse are not told to expect them.
			ResourceMessageException resourceMessageException= new ResourceMessageException("URI is null");
			PerfTimer.err(resourceMessageException);
			throw resourceMessageException;
		}
		
		{
			//１．クエリ内容をgetしてクエリ部分を切り取ります。
			//２．split
			try {
				final URI tmp = new URI(uri);
				
				String query = tmp.getRawSchemeSpecificPart();
		        this.scheme = tmp.getScheme();
		        this.target = getTarget(query);
				this.params = parseQuery(query);
			} catch (URISyntaxException e) {
				PerfTimer.err(e);
				throw new ResourceMessageException(e);
			}
		}
		PerfTimer.end(start);
	}
	/** クエリ部分を取り出す */
	@SneakyThrows
	private static String getParameterBody(String query){
		long start= PerfTimer.start();	
		try{
			if(query == null){
				ResourceMessageException resourceMessageException = new ResourceMessageException("invalid uri format.");
				PerfTimer.err(resourceMessageException);
				throw resourceMessageException;
			}
			// Returns everything after the first "?". Without a "?", indexOf gives -1 and the
			// whole text would be returned, but the constructor calls getTarget first, and
			// getTarget has already thrown in that case.
			return query.substring(query.indexOf("?") + 1);
		}finally{
			PerfTimer.end(start);
		}
	}
	/** ターゲット取得 */
	@SneakyThrows
	private static String getTarget(String query){
		long start= PerfTimer.start();	
		try{
			if(query == null){
				ResourceMessageException resourceMessageException = new ResourceMessageException("invalid uri format.");
				PerfTimer.err(resourceMessageException);
				throw resourceMessageException;
			}
			// A URI without "?" makes substring(0, -1) throw StringIndexOutOfBoundsException, so a
			// "?" is required even when there are no parameters.
			return query.substring(0,query.indexOf("?"));
		}finally{
			PerfTimer.end(start);
		}
	}
	/**真偽値パラメータを取得する 
	 * @param name パラメータ名
	 * @return 値が"true"の場合true
	 */
	public boolean getBooleanParamValue(String name){
		long start= PerfTimer.start();	
		final String ret = params.get(name);
		try{
			if(ret == null){
				PerfTimer.warm("boolean params name:[%s] value: is null",name);
				return false;
			}else{
				// The match is case-sensitive: "TRUE" or "1" give false.
				return "true".equals(ret);
			}
		}finally{
			PerfTimer.end(start);
		}
	}
	
	/** 
	 * 数字型パラメータを検索する
	 * @param name パラメータ名
	 * @return パラメータの数値 取得できない場合は-1 
	 */
	public int getNumericParamValue(String name) {
		long start= PerfTimer.start();	
		final String value = params.get(name);
		PerfTimer.debug("%s",value);
		try{
			// A missing name makes parseInt(null) throw NumberFormatException, as does text like
			// "12px". Both return -1, which cannot be told apart from an explicit -1.
			return Integer.parseInt(value);
		}
		catch(Throwable e){
			PerfTimer.err(e);
			return -1;
		}
		finally{
			PerfTimer.end(start);
		}
	}
	
	/**
	 * @return the params
	 */
	public Map<String, String> getParams() {
		// Returns the internal map itself, so changes made by a caller affect later lookups.
		return params;
	}

	/**
	 * @return the scheme
	 */
	public String getScheme() {
		return scheme;
	}
	/** 検索処理 */
	public String getStringParamValue(String name){
		long start= PerfTimer.start();	
		PerfTimer.debug("name:%s",name);
		try{
			final String ret =  params.get(name);
			PerfTimer.debug("result:%s",ret);
			return ret;
		}
		finally{
			PerfTimer.end(start);
		}
	}
	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}
	/**
	 * @return the uri
	 */
	public String getUri() {
		return uri;
	}
}
