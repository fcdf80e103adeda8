/*
 * Holds one XML update string, readable through its getter; this class offers no way to set it.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class FragmentModule implements Serializable {
	private static final long serialVersionUID = 1L;

	private String updateXml;

	public FragmentModule() {
	}

	public String getUpdateXml() {
		return updateXml;
	}
}
