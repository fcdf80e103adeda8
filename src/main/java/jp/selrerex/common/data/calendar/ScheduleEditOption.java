/*
 * Holds one choice of a selection-type edit item: convertToOptionEditItems fills value from the
 * option's value attribute and textNode from its text, using "" for either when it is missing.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

public class ScheduleEditOption implements Serializable {
	private static final long serialVersionUID = 1L;

	private String textNode;
	private String value;

	public ScheduleEditOption() {
	}

	public String getTextNode() {
		return textNode;
	}

	public String getValue() {
		return value;
	}

	public void setTextNode(String textNode) {
		this.textNode = textNode;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
