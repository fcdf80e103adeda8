/*
 * Extends the terminal authentication request with device details for registration: app version,
 * carrier, maker, model, OS version and usage type. The constructor passes only the four
 * credentials to TerminalAuthRequest; every device field starts as null and is filled through its
 * setter before the request is sent. There is no no-argument constructor, so each instance is
 * built with the credentials.
 */
package jp.selrerex.common.data.terminal;

public class RegisterTerminalRequest extends TerminalAuthRequest {
	private static final long serialVersionUID = 1L;

	private String appliVersion;
	private String carrier;
	private String maker;
	private String modelName;
	private String osVersion;
	/**
	 * Null until set; TerminalUsageType offers UNKNOWN for text that does not match any of its
	 * constants.
	 */
	private TerminalUsageType terminalUsageType;

	public RegisterTerminalRequest(String contractId, String userId, String password, String mobileId) {
		super(contractId, userId, password, mobileId);
	}

	public String getAppliVersion() {
		return appliVersion;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getMaker() {
		return maker;
	}

	public String getModelName() {
		return modelName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public TerminalUsageType getTerminalUsageType() {
		return terminalUsageType;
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
