package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.List;

/**
 * 検証に必要なコード<br>
 *
 */
public class ItemValidation implements Serializable {

	private static final long serialVersionUID = -6301612080007895250L;

	/**
	 * @return the var
	 */
	public List<AddressValidationVar> getVar() {
		return var;
	}

	/**
	 * @param var
	 *            the var to set
	 */
	public void setVar(List<AddressValidationVar> var) {
		this.var = var;
	}

	/**
	 * Validation variables for one AddressItem. This stays null until setVar is called.
	 */
	private List<AddressValidationVar> var;

}
