package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ApiResponse;

public class RegisterTerminalResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private boolean enabledSharedTerminal;
	private TerminalInfo terminalInfo;

	public RegisterTerminalResponse() {
	}

	public void setEnabledSharedTerminal(boolean enabledSharedTerminal) {
		this.enabledSharedTerminal = enabledSharedTerminal;
	}

	public void setTerminalInfo(TerminalInfo terminalInfo) {
		this.terminalInfo = terminalInfo;
	}
}
