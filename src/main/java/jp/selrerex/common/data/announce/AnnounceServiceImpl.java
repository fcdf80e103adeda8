/*
 * Implements the announcement API on top of MailServiceProxy, sending every request to Announce.do
 * through the shared parser and HTTP request object. Each mail operation builds a fresh
 * MailApiClient over those same two objects and hands the request on. getServiceAction instead
 * builds its own POST, sends it, and turns the XML reply into a ServiceActionResponse holding a
 * provider number and a name-to-value parameter map.
 */
package jp.selrerex.common.data.announce;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailServiceProxy;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class AnnounceServiceImpl extends MailServiceProxy implements Cancelable, AnnounceService {
	@Inject
	public AnnounceServiceImpl(
			XmlPullParser parser,
			ApiHttpRequest access) {
		super(parser, access, ACTION_FILE);
	}

	/**
	 * A non-200 code returns right away with only the fields ResponseParser filled, so providerNo
	 * stays 0 and params stays null; on 200 a missing serviceAction element raises
	 * ServerException.
	 */
	private ServiceActionResponse convert2ServiceAction(String xml)
	throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, xml);
		ServiceActionResponse res = new ServiceActionResponse();
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != 200) {
			return res;
		}
		XmlElement elem = root.getElement("response").getElement("serviceAction");
		if (null == elem) {
			throw new ServerException("cannot find serviceAction tag.");
		}
		// -1 is passed as the fallback value for StringUtils.toInt when reading the providerNo
		// attribute.
		res.setProviderNo(StringUtils.toInt(elem.getAttribute("providerNo"), -1));

		int i = 0;
		Map<String, String> params = new HashMap<String, String>();
		XmlElement seq;
		// Walks the param children by index until getElement returns null; a repeated name keeps
		// its last value because HashMap.put replaces the earlier one.
		while (null != (seq = elem.getElement("param", i++))) {
			params.put(seq.getAttribute("name"), seq.getText());
		}
		res.setParams(params);

		return res;
	}

	@Override
	public void cancel() {
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public MailPageResult getMail(MailPageRequest request) throws HttpException,
			ConnectionException2, ServerException {
		// mParser and mAccess are handed to this client, so it works through the same request
		// object that getServiceAction configures.
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.getMail(request);
	}

	@Override
	public MailListResponse getMails(MailListRequest request) throws HttpException,
			ConnectionException2, ServerException {
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.getMails(request);
	}

	@Override
	public MailListResponse getRecvMail(PagedMailListRequest request) throws HttpException,
			ConnectionException2, ServerException {
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.getRecvMail(request);
	}

	@Override
	public MailListResponse setReadUnreadMail(PagedMailListRequest request) throws HttpException,
			ConnectionException2, ServerException {
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.setReadUnreadMail(request);
	}

	/*
	 * @see jp.selrerex.common.data.announce.AnnounceService#getServiceAction(jp.selrerex.common.data.announce.ServiceActionRequest)
	 */
	@Override
	public ServiceActionResponse getServiceAction(ServiceActionRequest request)
			throws HttpException, ConnectionException2, ServerException {
		if (StringUtils.isEmpty(ACTION_FILE)) {
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();

		int provider = request.getProviderNo();
		String providerString;
		// -1, the same value as ServiceActionRequest.UNDEFINED_PROVIDER_NO, is sent as an empty
		// providerNo, while 12 would be sent as "12".
		if (provider == -1) {
			providerString = "";
		} else {
			providerString = Integer.toString(provider);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getServiceAction");
		{
			// Parameters left on the shared request object by an earlier call are cleared before
			// this call's four are set.
			mAccess.clearRequestParameter();
			mAccess.setRequestParameter(ServiceActionRequest.SESSIONID_KEY, sessionId);
			mAccess.setRequestParameter(ServiceActionRequest.PROVIDER_NO_KEY, providerString);
			mAccess.setRequestParameter(ServiceActionRequest.ACTION_ID_KEY, request.getActionId());
			mAccess.setRequestParameter(ServiceActionRequest.MESSAGE_ID_KEY, request.getMessageId());
		}
		String response = mAccess.doExecute();
		// A null body is treated as an HTTP failure, and the status code goes into the message,
		// for example "Http Error : [503]".
		if (response == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}

		return convert2ServiceAction(response);
	}

}
