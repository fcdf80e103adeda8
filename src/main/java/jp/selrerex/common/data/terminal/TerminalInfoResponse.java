package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ApiResponse;

public class TerminalInfoResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private boolean enabledSharedTerminal;
	private TerminalInfo terminalInfo;

	public TerminalInfoResponse() {
	}

	public void setEnabledSharedTerminal(boolean enabledSharedTerminal) {
		this.enabledSharedTerminal = enabledSharedTerminal;
	}

	public void setTerminalInfo(TerminalInfo terminalInfo) {
		this.terminalInfo = terminalInfo;
	}
}
