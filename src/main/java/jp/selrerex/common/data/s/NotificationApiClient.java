/*
 * Sends a reset-notification request through the injected HTTP request object and turns the XML
 * reply into a ResetNotificationResponse. resetNotification passes the request's parameter map to
 * doExecute, which sets up a POST to the Notification.do action and runs it. The body is then
 * wrapped in an XmlDocument using the injected pull parser and handed to convertTo. convertTo
 * gives the root element and a new response to ResponseParser. Both injected objects are kept for
 * the client's lifetime, so each call resets method, action and parameters before executing.
 */
package jp.selrerex.common.data.s;

import com.google.inject.Inject;

import java.util.Map;

import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

public class NotificationApiClient implements NotificationApi {

	private XmlPullParser mParser;
	private ApiHttpRequest mAccess;

	@Inject
	public NotificationApiClient(XmlPullParser parser, ApiHttpRequest access) {
		this.mParser = parser;
		this.mAccess = access;
	}

	private ResetNotificationResponse convertTo(XmlDocument xml)
			throws ServerException {
		XmlElement root = xml.getXmlObject();

		ResetNotificationResponse res = new ResetNotificationResponse();
		ResponseParser.xmlObject2Respose(root, res);

		return res;
	}

	private String doExecute(String action, Map<String, String> parameters)
			throws HttpException {

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction(action);
		// Parameters left on the shared request object by an earlier call are cleared before this
		// call's entries are added.
		mAccess.clearRequestParameter();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			mAccess.setRequestParameter(entry.getKey(), entry.getValue());
		}

		String body = mAccess.doExecute();
		// A null body counts as an HTTP failure, and the status code read back from the request
		// object goes into the message, for example "Http Error : [500]".
		if (body == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return body;
	}

	@Override
	public ResetNotificationResponse resetNotification(
			ResetNotificationRequest request) throws HttpException,
			ServerException {
		String body = doExecute("resetNotification", request.getParameters());

		XmlDocument xml = new XmlDocument(mParser, body);

		return convertTo(xml);
	}

}
