/*
 * Serializable wrapper around one list of ProviderService items; the setter and getter hand over
 * the same list reference, which stays null until set.
 */
package jp.selrerex.common.data.fileedit;

import java.io.Serializable;
import java.util.List;

public class UploadFileListHolder implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ProviderService> serviceItemList;

	public UploadFileListHolder() {
	}

	public List<ProviderService> getServiceItemList() {
		return serviceItemList;
	}

	public void setServiceItemList(List<ProviderService> serviceItemList) {
		this.serviceItemList = serviceItemList;
	}
}
