package jp.selrerex.common.data.edit;

import java.io.Serializable;

public class FileEditTarget implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value;
	private boolean canNew;
	private String editMethod;

	public FileEditTarget() {
	}

	public String getValue() {
		return value;
	}

	public boolean isCanNew() {
		return canNew;
	}

	public void setEditMethod(String editMethod) {
		this.editMethod = editMethod;
	}
}
