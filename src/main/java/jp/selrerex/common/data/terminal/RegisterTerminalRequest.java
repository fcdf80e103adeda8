package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ApiRequest;

public class RegisterTerminalRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String appliVersion;
	private String carrier;
	private String contractId;
	private String maker;
	private String mobileId;
	private String modelName;
	private String osVersion;
	private String password;
	private TerminalUsageType terminalUsageType;
	private String userId;
	private String inputUserId;
	private String terminalId;

	public RegisterTerminalRequest() {
	}

	public RegisterTerminalRequest(String contractId, String inputUserId, String password, String terminalId) {
		this.contractId = contractId;
		this.inputUserId = inputUserId;
		this.password = password;
		this.terminalId = terminalId;
	}

	public String getAppliVersion() {
		return appliVersion;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getContractId() {
		return contractId;
	}

	public String getMaker() {
		return maker;
	}

	public String getMobileId() {
		return mobileId;
	}

	public String getModelName() {
		return modelName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getPassword() {
		return password;
	}

	public TerminalUsageType getTerminalUsageType() {
		return terminalUsageType;
	}

	public String getUserId() {
		return userId;
	}

	public void setAppliVersion(String appliVersion) {
		this.appliVersion = appliVersion;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setMaker(String maker) {
		this.maker = maker;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setTerminalUsageType(TerminalUsageType terminalUsageType) {
		this.terminalUsageType = terminalUsageType;
	}
}
