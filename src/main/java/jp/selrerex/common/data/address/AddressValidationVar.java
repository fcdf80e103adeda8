/*
 * Serializable name-value pair; both parts start null and are set separately.
 */
package jp.selrerex.common.data.address;

import java.io.Serializable;

public class AddressValidationVar implements Serializable {
	private static final long serialVersionUID = 1L;

	private String varName;
	private String varValue;

	public AddressValidationVar() {
	}

	public String getVarName() {
		return varName;
	}

	public String getVarValue() {
		return varValue;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public void setVarValue(String varValue) {
		this.varValue = varValue;
	}
}
