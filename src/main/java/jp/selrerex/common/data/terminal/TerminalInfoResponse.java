/*
 * Response to a terminal information request; adds no fields or behaviour to TerminalResponse.
 */
package jp.selrerex.common.data.terminal;

public class TerminalInfoResponse extends TerminalResponse {
	private static final long serialVersionUID = 1L;

	public TerminalInfoResponse() {
	}
}
