/*
 * Adds to the common ApiResponse fields whether a shared terminal is enabled (false until set) and
 * the terminal's TerminalInfo (null until set); both fields are protected so subclasses can reach
 * them.
 */
package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ApiResponse;

public class TerminalResponse extends ApiResponse {
	private static final long serialVersionUID = -3376639383967215539L;

	protected boolean mEnabledSharedTerminal = false;
	protected TerminalInfo mTerminalInfo = null;

	public TerminalInfo getTerminalInfo() {
		return mTerminalInfo;
	}

	public boolean isEnabledSharedTerminal() {
		return mEnabledSharedTerminal;
	}

	public void setEnabledSharedTerminal(boolean enabledSharedTerminal) {
		mEnabledSharedTerminal = enabledSharedTerminal;
	}

	public void setTerminalInfo(TerminalInfo info) {
		mTerminalInfo = info;
	}
}
