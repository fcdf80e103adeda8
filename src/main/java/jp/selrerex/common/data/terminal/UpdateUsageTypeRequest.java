/*
 * Asks to change a terminal's usage type, adding one TerminalUsageType to the four credentials
 * handed to TerminalAuthRequest. The type stays null until setTerminalUsageType is called.
 */
package jp.selrerex.common.data.terminal;

public class UpdateUsageTypeRequest extends TerminalAuthRequest {
	private static final long serialVersionUID = 1L;

	private TerminalUsageType terminalUsageType;

	public UpdateUsageTypeRequest(String contractId, String userId, String password, String mobileId) {
		super(contractId, userId, password, mobileId);
	}

	public TerminalUsageType getTerminalUsageType() {
		return terminalUsageType;
	}

	public void setTerminalUsageType(TerminalUsageType terminalUsageType) {
		this.terminalUsageType = terminalUsageType;
	}
}
