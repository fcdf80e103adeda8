/*
 * Client for the terminal admin API at Admin.do. Each public call checks that the request carries
 * a contract ID, user ID, password and mobile ID, then configures the one injected ApiHttpRequest
 * as a POST with its action name and parameters, runs it, and parses the XML reply. The three
 * reply parsers share one shape: fill the common fields, stop on a non-200 code, then read the
 * optional enabledSharedTerminal and terminalInfo elements. Because the request object is reused
 * across calls, each call clears its parameters before setting new ones.
 */
package jp.selrerex.common.data.terminal;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class TerminalServiceImpl implements Cancelable, TerminalService {
	/**
	 * Shared by every call and by cancel; it holds the method, action and parameters of whichever
	 * request was set up last.
	 */
	private ApiHttpRequest mAccess;
	private XmlPullParser mParser;

	@Inject
	public TerminalServiceImpl(XmlPullParser parser,
			ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * 共用端末 の パース.
	 * enabledSharedTerminal ：共用端末の利用可否
	 */
	private boolean parseEnabledSharedTerminalElement(XmlElement elem) {
		// false is passed as the fallback value for StringUtils.toBoolean, so the flag defaults to
		// disabled.
		return StringUtils.toBoolean(elem.getText(), false);
	}

	/**
	 * On a non-200 code the response returns with only the common fields set. On 200 either child
	 * element may be absent, in which case its setter is skipped and the response keeps its
	 * default.
	 */
	private TerminalInfoResponse parseGetTerminalInfoResponse(String xml)
	throws ServerException {
		TerminalInfoResponse res = new TerminalInfoResponse();
		XmlElement root = XmlRootParser.getRoot(mParser, xml);
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != 200) {
			return res;
		}

		XmlElement elem = root.getElement("response").getElement("enabledSharedTerminal");
		if (null != elem) {
			res.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(elem));
		}
		elem = root.getElement("response").getElement("terminalInfo");
		if (null != elem) {
			res.setTerminalInfo(parseTerminalInfoElement(elem));
		}

		return res;
	}

	/**
	 * Parses the registerTerminal reply with the same steps and element names as the terminal-info
	 * reply.
	 */
	private RegisterTerminalResponse parseRegisterTerminalResponse(String xml)
	throws ServerException {
		RegisterTerminalResponse res = new RegisterTerminalResponse();
		XmlElement root = XmlRootParser.getRoot(mParser, xml);
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != 200) {
			return res;
		}

		XmlElement elem = root.getElement("response").getElement("enabledSharedTerminal");
		if (null != elem) {
			res.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(elem));
		}
		elem = root.getElement("response").getElement("terminalInfo");
		if (null != elem) {
			res.setTerminalInfo(parseTerminalInfoElement(elem));
		}

		return res;
	}


	/**
	 * 【端末情報 API】利用種別の照会 のパース結果.
	 * - terminalInfo
	 */
	private TerminalInfo parseTerminalInfoElement(XmlElement parent) {
		TerminalInfo res = new TerminalInfo();

		// A missing unregistered attribute counts as unregistered, true being the fallback, and
		// then status and usageType are not read; with unregistered="false" each is read only if
		// its element exists.
		String unregistered = parent.getAttribute("unregistered");
		boolean isUnregistered = StringUtils.toBoolean(unregistered, true);
		res.setUnregistered(isUnregistered);
		if (!isUnregistered) {
			XmlElement status = parent.getElement("status");
			XmlElement usageType = parent.getElement("usageType");
			if (null != status)
				res.setStatus(TerminalStatus.getValueFromString(status.getText()));
			if (null != usageType)
				res.setUsageType(TerminalUsageType.getValueFromString(usageType.getText()));
		}

		return res;
	}

	/**
	 * Same parse as the other two replies, applied to the updateTerminalUsageType result.
	 */
	private UpdateUsageTypeResponse parseUpdateTerminalUsageTypeResponse(String xml)
	throws ServerException {
		UpdateUsageTypeResponse res = new UpdateUsageTypeResponse();
		XmlElement root = XmlRootParser.getRoot(mParser, xml);
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != 200) {
			return res;
		}

		XmlElement elem = root.getElement("response").getElement("enabledSharedTerminal");
		if (null != elem) {
			res.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(elem));
		}
		elem = root.getElement("response").getElement("terminalInfo");
		if (null != elem) {
			res.setTerminalInfo(parseTerminalInfoElement(elem));
		}
		return res;
	}
	@Override
	public void cancel() {
		// Cancel reaches the request only when the injected ApiHttpRequest also implements
		// Cancelable; otherwise this does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	/*
	 * @see jp.selrerex.common.data.terminal.TerminalService#getTerminalInfo(jp.selrerex.common.data.terminal.TerminalInfoRequest)
	 */
	@Override
	public TerminalInfoResponse getTerminalInfo(TerminalInfoRequest req)
			throws HttpException, ServerException {
		// The checks run in order and the first failure throws: null request, then empty
		// contractId, userId, password and mobileId in turn. All of them come before mAccess is
		// touched, so a rejected request leaves the previous setup in place.
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		if (StringUtils.isEmpty(req.getContractId())) {
			throw new IllegalArgumentException("Illegal contractId.");
		}
		if (StringUtils.isEmpty(req.getUserId())) {
			throw new IllegalArgumentException("Illegal userId.");
		}
		if (StringUtils.isEmpty(req.getPassword())) {
			throw new IllegalArgumentException("Illegal password.");
		}
		if (StringUtils.isEmpty(req.getMobileId())) {
			throw new IllegalArgumentException("Illegal mobileId.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getTerminalInfo");
		// Clearing comes before setting so that no parameter from an earlier call on this shared
		// object rides along.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(TerminalAuthRequest.KEY_CONTRACT_ID, req.getContractId());
		mAccess.setRequestParameter(TerminalAuthRequest.KEY_USER_ID, req.getUserId());
		mAccess.setRequestParameter(TerminalAuthRequest.KEY_PASSWORD, req.getPassword());
		mAccess.setRequestParameter(TerminalAuthRequest.KEY_MOBILE_ID, req.getMobileId());

		String response = mAccess.doExecute();
		// A null body from doExecute means the HTTP exchange failed; the status code is reported
		// in the message.
		if (response == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}

		return parseGetTerminalInfoResponse(response);
	}

	/*
	 * @see jp.selrerex.common.data.terminal.TerminalService#registerTerminal(jp.selrerex.common.data.terminal.RegisterTerminalRequest)
	 */
	@Override
	public RegisterTerminalResponse registerTerminal(RegisterTerminalRequest req)
			throws HttpException, ServerException {
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		if (StringUtils.isEmpty(req.getContractId())) {
			throw new IllegalArgumentException("Illegal contractId.");
		}
		if (StringUtils.isEmpty(req.getUserId())) {
			throw new IllegalArgumentException("Illegal userId.");
		}
		if (StringUtils.isEmpty(req.getPassword())) {
			throw new IllegalArgumentException("Illegal password.");
		}
		if (StringUtils.isEmpty(req.getMobileId())) {
			throw new IllegalArgumentException("Illegal mobileId.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("registerTerminal");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(TerminalAuthRequest.KEY_CONTRACT_ID, req.getContractId());
		mAccess.setRequestParameter(TerminalAuthRequest.KEY_USER_ID, req.getUserId());
		mAccess.setRequestParameter(TerminalAuthRequest.KEY_PASSWORD, req.getPassword());
		mAccess.setRequestParameter(TerminalAuthRequest.KEY_MOBILE_ID, req.getMobileId());
		// The usage type goes out as the decimal string of its numeric value, so a type whose
		// getValue is 2 is sent as "2".
		mAccess.setRequestParameter("terminalUsageType", String.valueOf(req
				.getTerminalUsageType().getValue()));

		// The five device fields are optional: each is added only when non-empty, so absent ones
		// are left out entirely rather than sent blank.
		if (!StringUtils.isEmpty(req.getAppliVersion())) {
			mAccess.setRequestParameter("version", req.getAppliVersion());
		}
		if (!StringUtils.isEmpty(req.getCarrier())) {
			mAccess.setRequestParameter("carrier", req.getCarrier());
		}
		if (!StringUtils.isEmpty(req.getMaker())) {
			mAccess.setRequestParameter("maker", req.getMaker());
		}
		if (!StringUtils.isEmpty(req.getModelName())) {
			mAccess.setRequestParameter("modelName", req.getModelName());
		}
		if (!StringUtils.isEmpty(req.getOsVersion())) {
			mAccess.setRequestParameter("osVersion", req.getOsVersion());
		}

		String response = mAccess.doExecute();
		if (response == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}

		// Non-200 replies come back as a response object rather than an exception, so callers must
		// check its code.
		return parseRegisterTerminalResponse(response);
	}

	@Override
	public UpdateUsageTypeResponse updateTerminalUsageType(UpdateUsageTypeRequest req)
			throws HttpException, ServerException {
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		if (StringUtils.isEmpty(req.getContractId())) {
			throw new IllegalArgumentException("Illegal contractId.");
		}
		if (StringUtils.isEmpty(req.getUserId())) {
			throw new IllegalArgumentException("Illegal userId.");
		}
		if (StringUtils.isEmpty(req.getPassword())) {
			throw new IllegalArgumentException("Illegal password.");
		}
		if (StringUtils.isEmpty(req.getMobileId())) {
			throw new IllegalArgumentException("Illegal mobileId.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		// Sends the same four credentials as the other calls plus the requested usage type, but
		// none of the device fields that registerTerminal may add.
		mAccess.setAction("updateTerminalUsageType");
		{
			mAccess.clearRequestParameter();
			mAccess.setRequestParameter(TerminalAuthRequest.KEY_CONTRACT_ID, req.getContractId());
			mAccess.setRequestParameter(TerminalAuthRequest.KEY_USER_ID, req.getUserId());
			mAccess.setRequestParameter(TerminalAuthRequest.KEY_PASSWORD, req.getPassword());
			mAccess.setRequestParameter(TerminalAuthRequest.KEY_MOBILE_ID, req.getMobileId());
			mAccess.setRequestParameter("terminalUsageType", String.valueOf(req
					.getTerminalUsageType().getValue()));
		}
		String response = mAccess.doExecute();
		if (response == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}

		return parseUpdateTerminalUsageTypeResponse(response);
	}
}
