/*
 * Asks the server for an app's launch, download and registration URLs and parses the XML reply
 * into a LaunchAppResponse. getLaunchUrl checks the request, sets up the injected ApiHttpRequest
 * as a POST to LaunchApp.do with action getLaunchUrl, and sends it. It then passes the body to
 * convertTo, which wraps it in an XmlDocument built with the injected parser and reads the status
 * and the launchapp children. Both injected objects are kept as fields and set up again on every
 * call. cancel passes through to the HTTP object only when that object supports it.
 */
package jp.selrerex.common.data.launchapp;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.config.LaunchAppRequest;
import jp.selrerex.common.data.config.LaunchAppResponse;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * 指定したアプリのLaunchUrl・DownloadUrl・RegistUrlを返す
 *
 */
public class LaunchUrlClient implements Cancelable, LaunchUrlApi {
	private XmlPullParser    mParser;
	private ApiHttpRequest     mAccess;
	
	@Inject
	public LaunchUrlClient(XmlPullParser parser, ApiHttpRequest http) {
		mParser = parser;
		mAccess = http;
	}
	
	private LaunchAppResponse convertTo(String xmlString) throws ServerException {
		return convertTo(new XmlDocument(mParser, xmlString));
	}
	
	/**
	 * Returns early with only the status fields filled when the code is not 200; for example, a
	 * 500 reply gives a result whose URLs stay unset. On 200, launchapp and its launchurl,
	 * downloadurl and registurl children are all required, and any missing one raises
	 * ServerException.
	 */
	private LaunchAppResponse convertTo(XmlDocument document) throws ServerException{
		XmlElement element = document.getXmlObject();
		LaunchAppResponse result = new LaunchAppResponse();
		
		// ステータスコード
		ResponseParser.xmlObject2Respose(element, result);
		boolean success = (result.getCode() == 200);
		if (success == false) {
			return result;
		}
		
		XmlElement response = element.getElement("response");
		XmlElement launchapp = response.getElement("launchapp");
		if (launchapp == null) {
			throw new ServerException("cannot find launchapp tag.");
		}
		
		XmlElement launchurl = launchapp.getElement("launchurl");
		if (launchurl == null) {
			throw new ServerException("cannot find launchurl tag.");
		}
		result.setLaunchurl(launchurl.getText());
		// The universal-link flag is read from an attribute of launchapp rather than from a child
		// element, with false passed as the default.
		result.setUniversallink( StringUtils.toBoolean(launchapp.getAttribute("isuniversallink"), false) );
		
		XmlElement downloadurl = launchapp.getElement("downloadurl");
		if (downloadurl == null) {
			throw new ServerException("cannot find downloadurl tag.");
		}
		result.setDownloadurl( downloadurl.getText() );

		XmlElement registurl = launchapp.getElement("registurl");
		if (registurl == null) {
			throw new ServerException("cannot find registurl tag.");
		}
		result.setRegisturl( registurl.getText() );
		return result;
	}
	
	@Override
	public void cancel() {
		// Does nothing when the injected HTTP object does not implement Cancelable.
		if (mAccess instanceof Cancelable) {
			((Cancelable)mAccess).cancel();
		}
	}
	
	@Override
	public LaunchAppResponse getLaunchUrl(LaunchAppRequest request) throws HttpException, ServerException {
		// A null request and an empty session id are both rejected before the shared HTTP object
		// is changed.
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		
		String sessionId = request.getSessionId();
		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("SessionId is null.");
		}
		
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getLaunchUrl");
		// Parameters from an earlier call on the same ApiHttpRequest are cleared before this
		// call's parameters are added, so they do not carry over.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(LaunchAppRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", Integer.toString( request.getProviderNo() ) );
		mAccess.setRequestParameter("os", "android");
		// Optional parameters are sent only when the request holds them. A null value leaves the
		// parameter out of the request entirely.
		String universallinksupported = request.getParameter("isuniversallinksupported");
		if (universallinksupported != null) {
			mAccess.setRequestParameter("isuniversallinksupported", universallinksupported);
		}
		String callbackurl = request.getParameter("callbackurl");
		if (callbackurl != null) {
			mAccess.setRequestParameter("callbackurl", callbackurl);
		}
		
		final String responseString = mAccess.doExecute();
		// A null body is treated as an HTTP failure and reported with the status code from the
		// same access object, e.g. "Http Error : [404]".
		if (responseString == null) {
			int sc = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", sc));
		}
		return convertTo(responseString);
	}
}
