/*
 * A name, type and value triple, set once through the three-argument constructor and read back
 * through getters.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class PartyIdItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String value;
	private String id;

	public PartyIdItem() {
	}

	public PartyIdItem(String name, String type, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
