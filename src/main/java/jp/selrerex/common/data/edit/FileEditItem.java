package jp.selrerex.common.data.edit;

import java.io.Serializable;

public class FileEditItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String editMethod;
	private String name;
	private String value;

	public FileEditItem() {
	}

	public String getEditMethod() {
		return editMethod;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
