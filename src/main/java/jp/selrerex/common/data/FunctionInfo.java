/*
 * Serializable bean that carries one function name, which stays null until setName is called.
 */
package jp.selrerex.common.data;

import java.io.Serializable;

public class FunctionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	public FunctionInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
