/*
 * A filter entry with an ID and a label, both assigned through setters after the no-argument
 * constructor.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class FilterItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String label;

	public FilterItem() {
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
