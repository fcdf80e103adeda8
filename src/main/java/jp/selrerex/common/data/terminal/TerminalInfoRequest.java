package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ApiRequest;

public class TerminalInfoRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String contractId;
	private String mobileId;
	private String password;
	private String userId;
	private String inputUserId;
	private String terminalId;

	public TerminalInfoRequest() {
	}

	public TerminalInfoRequest(String contractId, String inputUserId, String password, String terminalId) {
		this.contractId = contractId;
		this.inputUserId = inputUserId;
		this.password = password;
		this.terminalId = terminalId;
	}

	public String getContractId() {
		return contractId;
	}

	public String getMobileId() {
		return mobileId;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return userId;
	}
}
