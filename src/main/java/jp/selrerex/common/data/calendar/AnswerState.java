/*
 * Serializable pair of an answer's display name and its value; both are null until set, and
 * neither setter validates its input.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

public class AnswerState implements Serializable {
	private static final long serialVersionUID = 1L;

	private String displayName;
	private String value;

	public AnswerState() {
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getValue() {
		return value;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
