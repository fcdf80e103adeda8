/*
 * Response to terminal registration; adds no fields or behaviour to TerminalResponse.
 */
package jp.selrerex.common.data.terminal;

public class RegisterTerminalResponse extends TerminalResponse {
	private static final long serialVersionUID = 1L;

	public RegisterTerminalResponse() {
	}
}
