/*
 * Holds one service entry: its address, name, provider numbers, service id, icon, mail address,
 * badge and visibility flags, and a string map of extra parameters. ServiceApiClient and
 * ServiceListResponse build instances from parsed values, and updateItem refreshes an existing
 * entry from a newer one. The parameter map is never null, because the constructor keeps the
 * initial empty map for a null argument and setParams swaps null for a new map.
 */
package jp.selrerex.common.data.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.badge.BadgeModel;
import jp.selrerex.common.util.StringUtils;

public class ServiceItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * -1 marks an unset provider number, recipient limit or service id, and ServiceApiClient uses
	 * the same -1 as its fallback when parsing.
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;
	public static final int UNDEFINED_PROVIDER_MAX_RECIPIENT = -1;
	public static final int UNDEFINED_SERVICE_ID = -1;

	private String mUri;
	private String mName;
	private String mIconId;
	private int mProviderNo;
	private int scheduleProviderNo;
	private int announceProviderNo;
	private int mailProviderNo;
	private String mMailAddress;
	private boolean enableBadge;
	private int maxRecipient;
	private int mServiceId;
	private Map<String, String> mParams = new HashMap<String, String>();
	private List<FunctionInfo> mAvailableFunctions;
	private BadgeModel badgeModel;
	private boolean mVisibleService = true;

	public ServiceItem(String uri, String name) {
		this(uri, name, UNDEFINED_PROVIDER_NO);
	}

	public ServiceItem(String uri, String name, int providerNo) {
		this(uri, name, providerNo, UNDEFINED_SERVICE_ID, null, true);
	}

	/**
	 * A non-null map is stored by reference, so later setParam calls also change the caller's map;
	 * null keeps the empty map from the field initializer.
	 */
	public ServiceItem(String uri, String name, int providerNo, int serviceId,
			Map<String, String> param, boolean visibleService) {
		mUri = uri;
		mName = name;
		mProviderNo = providerNo;
		mServiceId = serviceId;
		mAvailableFunctions = null;
		mVisibleService = visibleService;
		if (param != null) {
			this.mParams = param;
		}
	}

	private void setParams(Map<String, String> paramList) {
		if (paramList == null) {
			this.mParams = new HashMap<String, String>();
		} else {
			this.mParams = paramList;
		}
	}

	@Override
	public ServiceItem clone() {
		ServiceItem result = new ServiceItem(this.getUri(), this.getName(),
				this.getProviderNo(), this.getServiceId(), this.mParams,
				this.isVisibleService());
		result.setIconId(this.getIconId());
		result.setEnableBadge(this.isEnableBadge());
		return result;
	}

	/**
	 * @return announceProviderNo
	 */
	public int getAnnounceProviderNo() {
		return announceProviderNo;
	}

	public List<FunctionInfo> getAvailableFunctions() {
		return mAvailableFunctions;
	}

	public BadgeModel getBadgeModel() {
		return badgeModel;
	}

	public String getIconId() {
		return mIconId;
	}

	/**
	 * @return mail_address
	 */
	public String getMailAddress() {
		return mMailAddress;
	}

	/**
	 * @return mailProviderNo
	 */
	public int getMailProviderNo() {
		return mailProviderNo;
	}

	public int getMaxRecipient() {
		return maxRecipient;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Returns null for a key that is not in the map.
	 */
	public String getParam(String key) {
		return this.mParams.get(key);
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * @return scheduleProviderNo
	 */
	public int getScheduleProviderNo() {
		return scheduleProviderNo;
	}

	public int getServiceId() {
		return this.mServiceId;
	}

	public String getUri() {
		return mUri;
	}

	/**
	 * @return enableBadge
	 */
	public boolean isEnableBadge() {
		return enableBadge;
	}

	/**
	 * @return visibleService
	 */
	public boolean isVisibleService() {
		return mVisibleService;
	}

	public void setAnnounceProviderNo(int announceProviderNo) {
		this.announceProviderNo = announceProviderNo;
	}

	public void setAvailableFunctions(List<FunctionInfo> availableFunctions) {
		this.mAvailableFunctions = availableFunctions;
	}

	public void setBadgeModel(BadgeModel badgeModel) {
		this.badgeModel = badgeModel;
	}

	public void setEnableBadge(boolean enableBadge) {
		this.enableBadge = enableBadge;
	}

	public void setIconId(String iconId) {
		this.mIconId = iconId;
	}

	public void setMailAddress(String mailAddress) {
		this.mMailAddress = mailAddress;
	}

	public void setMailProviderNo(int mailProviderNo) {
		this.mailProviderNo = mailProviderNo;
	}

	public void setMaxRecipient(int maxRecipient) {
		this.maxRecipient = maxRecipient;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setParam(String key, String value) {
		mParams.put(key, value);
	}

	public void setScheduleProviderNo(int scheduleProviderNo) {
		this.scheduleProviderNo = scheduleProviderNo;
	}

	public void setVisibleService(boolean visibleService) {
		this.mVisibleService = visibleService;
	}

	/**
	 * A new name is taken only when non-empty, so a blank name never erases the current one. Icon
	 * id, visibility, the parameter map (by reference) and the announce, mail and schedule
	 * provider numbers are always taken over, even when null or -1. Uri, main provider number,
	 * service id, mail address, recipient limit, badge flag, functions and badge model are kept.
	 */
	public void updateItem(ServiceItem item) {
		String newName = item.getName();
		if (!StringUtils.isEmpty(newName)) {
			setName(newName);
		}
		setIconId(item.getIconId());
		setVisibleService(item.isVisibleService());
		setParams(item.mParams);
		setAnnounceProviderNo(item.getAnnounceProviderNo());
		setMailProviderNo(item.getMailProviderNo());
		setScheduleProviderNo(item.getScheduleProviderNo());
	}
}
