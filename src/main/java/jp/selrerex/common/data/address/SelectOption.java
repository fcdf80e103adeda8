package jp.selrerex.common.data.address;

import java.io.Serializable;

/**
 * One choice of a SelectField. The property keeps the name dipsName in its field and accessors, so
 * renaming it changes the bean property name.
 */
public class SelectOption implements Serializable {

	private static final long serialVersionUID = -7876631476170103131L;

	private String id;

	private String dipsName;

	private boolean selected;

	/**
	 * @return the dipsName
	 */
	public String getDipsName() {
		return dipsName;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the selected
	 */
	public boolean getSelected() {
		return selected;
	}

	/**
	 * @param dipsName
	 *            the dipsName to set
	 */
	public void setDipsName(String dipsName) {
		this.dipsName = dipsName;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
