/*
 * Checked exception that carries its own error string, kept apart from the exception message.
 */
package jp.selrerex.common.data.storage;

public class ErrorResult extends Exception {
	private static final long serialVersionUID = 1L;

	private String error;

	public ErrorResult() {
	}

	/**
	 * Does not pass the text to Exception, so getMessage stays null while getError returns it.
	 */
	public ErrorResult(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
