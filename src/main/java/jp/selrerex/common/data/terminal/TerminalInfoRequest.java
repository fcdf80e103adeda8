/*
 * Asks for a terminal's information using only the four credentials passed to TerminalAuthRequest;
 * adds no fields.
 */
package jp.selrerex.common.data.terminal;

public class TerminalInfoRequest extends TerminalAuthRequest {
	private static final long serialVersionUID = 1L;

	public TerminalInfoRequest(String contractId, String userId, String password, String mobileId) {
		super(contractId, userId, password, mobileId);
	}
}
