package jp.selrerex.common.data.account;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.mail.AttachConfigResponse;

public class BulkAccountResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private UiDefaults accountResponse;
	private AddressResponse addressResponse;
	private AttachConfigResponse attachConfigResponse;
	private String cardGroupResponse;
	private String cardListResponse;
	private ConfigResponse configResponse;
	private String preferenceResponse;
	private String serviceResponse;

	public BulkAccountResponse() {
	}

	public UiDefaults getAccountResponse() {
		return accountResponse;
	}

	public AddressResponse getAddressResponse() {
		return addressResponse;
	}

	public AttachConfigResponse getAttachConfigResponse() {
		return attachConfigResponse;
	}

	public String getCardGroupResponse() {
		return cardGroupResponse;
	}

	public String getCardListResponse() {
		return cardListResponse;
	}

	public ConfigResponse getConfigResponse() {
		return configResponse;
	}

	public String getPreferenceResponse() {
		return preferenceResponse;
	}

	public String getServiceResponse() {
		return serviceResponse;
	}
}
