/*
 * Carries the result of a service call: the ApiResponse fields, an optional list of available
 * functions and the service items gathered while parsing. Items are appended through either
 * setServiceItem overload, and both reject an empty uri or name with IllegalArgumentException.
 */
package jp.selrerex.common.data.service;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.util.StringUtils;

public class ServiceListResponse extends ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<FunctionInfo> mAvailableFunctions;

	private List<ServiceItem> mList = new Vector<ServiceItem>();

	public List<FunctionInfo> getAvailableFunctions() {
		return mAvailableFunctions;
	}

	public List<ServiceItem> getServiceItemList() {
		// An empty list is reported as null rather than an empty list, so callers must check for
		// null. A non-empty list comes back as a read-only view that still shows items added
		// later.
		if (mList.size() == 0) {
			return null;
		} else {
			return Collections.unmodifiableList(mList);
		}
	}

	public void setAvailableFunctions(List<FunctionInfo> availableFunctions) {
		this.mAvailableFunctions = availableFunctions;
	}

	/**
	 * Checks uri and name before building the ServiceItem, so nothing is created for an invalid
	 * entry; all other values are stored as given.
	 */
	public void setServiceItem(String uri, String name, int providerNo,
			int serviceId, Map<String, String> param, String iconId, String mailAddress,
			boolean visibleService, int maxRecipient, boolean enableBadge, int announceProviderNo,
			int mailProviderNo, int scheduleProviderNo) {

		if (StringUtils.isEmpty(uri)) {
			throw new IllegalArgumentException("Service uri is null or empty.");
		}

		if (StringUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Service name is null or empty.");
		}

		ServiceItem item = new ServiceItem(uri, name, providerNo, serviceId,
				param, visibleService);
		item.setIconId(iconId);
		item.setMailAddress(mailAddress);
		item.setMaxRecipient(maxRecipient);
		item.setEnableBadge(enableBadge);
		item.setAnnounceProviderNo(announceProviderNo);
		item.setMailProviderNo(mailProviderNo);
		item.setScheduleProviderNo(scheduleProviderNo);

		mList.add(item);
	}

	public void setServiceItem(ServiceItem item) {
		if (StringUtils.isEmpty(item.getUri())) {
			throw new IllegalArgumentException("Service uri is null or empty.");
		}

		if (StringUtils.isEmpty(item.getName())) {
			throw new IllegalArgumentException("Service name is null or empty.");
		}

		mList.add(item);
	}

}
