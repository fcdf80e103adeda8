/*
 * Groups the PropertyItem settings of one service account with its provider number, name and
 * new-check flag; addProperty appends items in order, and getList returns that same list.
 */
package jp.selrerex.common.data.preference;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class ServiceAccount implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<PropertyItem> list = new ArrayList<PropertyItem>();
	private String name;
	private int providerNo;
	private boolean newCheck;
	private boolean readOnly;

	/**
	 * Leaves name null, providerNo 0 and newCheck false.
	 */
	public ServiceAccount() {
	}

	public ServiceAccount(int providerNo, String name, boolean newCheck) {
		this.providerNo = providerNo;
		this.name = name;
		this.newCheck = newCheck;
	}

	public void addProperty(PropertyItem item) {
		list.add(item);
	}

	public List<PropertyItem> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public boolean isNewCheck() {
		return newCheck;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
