package jp.selrerex.common.data.edit;

import java.io.Serializable;

public class FileEditExtension implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value;
	private Boolean canNew;
	private String name;

	public FileEditExtension() {
	}

	public String getValue() {
		return value;
	}

	public void setCanNew(Boolean canNew) {
		this.canNew = canNew;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
