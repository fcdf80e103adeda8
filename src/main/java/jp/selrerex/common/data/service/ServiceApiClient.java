/*
 * Calls three actions on the Service.do action file through one injected HTTP request object and
 * converts each XML reply into a ServiceListResponse. Each public call checks its request, resets
 * method, action and parameters on the shared request object, executes it and raises HttpException
 * when no body comes back. The service list reply goes through the static convertToServiceList and
 * convertToSeviceItem, which build ServiceItem objects from attributes and nested params. The
 * available-functions reply is read field by field, and the logout reply is handed only to
 * ResponseParser. cancel is forwarded to the request object when it supports cancelling.
 */
package jp.selrerex.common.data.service;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class ServiceApiClient implements Cancelable, ServiceApi {

	private XmlPullParser mParser;
	private ApiHttpRequest mAccess;

	@Inject
	public ServiceApiClient(XmlPullParser parser, ApiHttpRequest access) {
		this.mParser = parser;
		this.mAccess = access;
	}

	/**
	 * Parses the raw body with the injected pull parser, then uses the static overload, which
	 * callers that already hold an XmlDocument can also call.
	 */
	private ServiceListResponse convertToServiceList(String document)
			throws ServerException {

		XmlDocument xml = new XmlDocument(mParser, document);

		return convertToServiceList(xml);
	}

	public static ServiceListResponse convertToServiceList(XmlDocument xml)
			throws ServerException {
		XmlElement root = xml.getXmlObject();

		ServiceListResponse res = new ServiceListResponse();
		ResponseParser.xmlObject2Respose(root, res);

		XmlElement services = root.getElement("response").getElement(
				"services");

		// Reads service children at index 0, 1, 2 and so on until getElement returns null, so the
		// first missing index ends the list. Each entry is appended through setServiceItem, which
		// throws IllegalArgumentException for an empty url or name.
		int count = 0;
		for (;;) {
			XmlElement service = services.getElement("service", count++);
			if (service == null) {
				break;
			}
			ServiceItem si = convertToSeviceItem(service);
			res.setServiceItem(si);

		}

		return res;
	}

	public static ServiceItem convertToSeviceItem(XmlElement service) {

		String url = service.getAttribute("url");
		String name = service.getAttribute("name");
		String visibleService = service.getAttribute("visibleservice");
		// Visibility defaults to true; only the exact text "false" hides a service, so "FALSE" or
		// a missing attribute leaves it visible.
		boolean isVisibleService = true;
		if (!StringUtils.isEmpty(visibleService) && visibleService.equals("false")) {
			isVisibleService = false;
		}

		// -1 is passed as the fallback for each number, the same value as ServiceItem's UNDEFINED_
		// constants.
		int providerNo = StringUtils.toInt(
				service.getAttribute("providerNo"), -1);
		int serviceId = StringUtils.toInt(
				service.getAttribute("serviceID"), -1);

		int maxRecipients = StringUtils.toInt(
				service.getAttribute("maxRecipients"), -1);

		int mailProviderNo = StringUtils.toInt(
				service.getAttribute("mailProviderNo"), -1);

		int announceProviderNo = StringUtils.toInt(
				service.getAttribute("announceProviderNo"), -1);

		int scheduleProviderNo = StringUtils.toInt(
				service.getAttribute("scheduleProviderNo"), -1);

		String iconId = service.getAttribute("iconID");
		String mailAddress = service.getAttribute("mailAddress");

		Map<String, String> params = parseParamsElement(service);

		// Boolean.parseBoolean returns true only for "true" in any letter case and false for null
		// or other text, so the badge stays off unless the attribute says true.
		boolean enableBadge = false;
		try {
			enableBadge = Boolean.parseBoolean(service.getAttribute("enableBadge"));
		} catch (Exception e) {
		}

		ServiceItem serviceItem = new ServiceItem(url, name, providerNo,
				serviceId, params, isVisibleService);
		serviceItem.setIconId(iconId);
		serviceItem.setMailAddress(mailAddress);
		serviceItem.setMaxRecipient(maxRecipients);
		serviceItem.setEnableBadge(enableBadge);
		serviceItem.setAnnounceProviderNo(announceProviderNo);
		serviceItem.setMailProviderNo(mailProviderNo);
		serviceItem.setScheduleProviderNo(scheduleProviderNo);

		return serviceItem;
	}

	/**
	 * Used for logout. No service items are added, so getServiceItemList on the result returns
	 * null.
	 */
	private ServiceListResponse convertToStatus(String document)
			throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, document);
		ServiceListResponse res = new ServiceListResponse();
		ResponseParser.xmlObject2Respose(root, res);
		return res;
	}

	/**
	 * Unlike convertToStatus, sets code and text itself from response/status. Integer.parseInt
	 * throws NumberFormatException when the code is not a whole number.
	 */
	private ServiceListResponse convertToStatus2(String document)
			throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, document);
		ServiceListResponse res = new ServiceListResponse();

		// StatusInfo
		XmlElement status = root.getElement("response").getElement("status");
		int code = Integer.parseInt(status.getAttribute("code"));
		res.setCode(code);
		res.setText(status.getText());

		// AvailableFunctions
		XmlElement with =
				root.getElement("response").getElement("availableFunctions");
		// The function list is set only when availableFunctions is present; otherwise it stays
		// null. Every function entry adds a FunctionInfo even without a name child, so the list
		// length equals the function count.
		if (with != null) {
			List<FunctionInfo> lists = new ArrayList<FunctionInfo>();
			for (int j = 0; j < with.getElementCount("function"); j++) {
				FunctionInfo functionInfo = new FunctionInfo();
				XmlElement element = with.getElement("function", j);
				XmlElement param = element.getElement("name");

				if (param != null) {
					String value = param.getText();
					if (value != null) {
						functionInfo.setName(value);
					}
				}
				lists.add(functionInfo);
			}

			res.setAvailableFunctions(lists);
		}

		return res;
	}

	/**
	 * Builds a key-to-value map from params/param children and returns an empty map when there is
	 * no params element.
	 */
	private static Map<String, String> parseParamsElement(XmlElement service) {

		Map<String, String> map = new HashMap<String, String>();

		XmlElement params = service.getElement("params");

		if (params == null) {
			return map;
		}

		// Indexes param children until the first missing one. Entries without a key element or
		// with an empty key are skipped, a missing value becomes "", and a repeated key keeps its
		// last value.
		int count = 0;
		for (;;) {
			XmlElement param = params.getElement("param", count++);
			if (param == null) {
				break;
			}

			XmlElement e1 = param.getElement("key");
			if (e1 == null) {
				continue;
			}
			String key = e1.getText();
			if (StringUtils.isEmpty(key)) {
				continue;
			}

			String value = null;
			e1 = param.getElement("value");
			if (e1 != null) {
				value = e1.getText();
			}
			if (value == null) {
				value = "";
			}

			map.put(key, value);

		}

		return map;
	}

	@Override
	public void cancel() {
		// When the request object is not Cancelable, cancel does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public ServiceListResponse getAvailableFunctions(ServiceRequest request)
			throws HttpException, ServerException {
		// A null request throws NullPointerException and an empty session id throws
		// IllegalArgumentException, both before the request object is touched.
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		String sessionId = request.getSessionId();
		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("SessionId is null.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getAdapterProperties");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);
		// The provider number is sent as decimal text, for example 12 becomes "12"; a
		// ServiceRequest whose number was never set sends "0".
		mAccess.setRequestParameter(ServiceRequest.PROVIDER_NO_KEY,
				Integer.toString(request.getmProviderNo()));

		String body = mAccess.doExecute();
		if (body == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convertToStatus2(body);
	}

	@Override
	public ServiceListResponse getServiceList(ServiceRequest request)
			throws HttpException, ConnectionException2, ServerException {

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getServiceList");

		// Only the session id is sent; earlier parameters are cleared first because the request
		// object is reused.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);

		String body = mAccess.doExecute();

		if (body == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convertToServiceList(body);
	}

	@Override
	public ServiceListResponse logoutUser(ServiceRequest request)
			throws HttpException, ServerException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		String sessionId = request.getSessionId();
		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("SessionId is null.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("logoutUser");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);

		String body = mAccess.doExecute();
		if (body == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convertToStatus(body);
	}

}
