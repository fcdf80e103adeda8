/*
 * Response to a usage type change; adds no fields or behaviour to TerminalResponse.
 */
package jp.selrerex.common.data.terminal;

public class UpdateUsageTypeResponse extends TerminalResponse {
	private static final long serialVersionUID = 1L;

	public UpdateUsageTypeResponse() {
	}
}
