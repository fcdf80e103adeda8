/*
 * Result of the bulk login calls: the common ApiResponse fields plus the parsed account settings
 * and up to seven lists. DataAccessImpl.convert2Bulk sets the account part first and returns with
 * every list null when the result code is not success. On success, the service, account, menu,
 * config and attachment parts are set only when the reply contains them, while both card parts are
 * always set. Callers therefore have to null-check each list getter other than the card ones.
 */
package jp.selrerex.common.data.account;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.mail.AttachConfigResponse;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

/**
 * 一括ログインのレスポンス
 * <p>
 * ログイン結果とログイン後に必要な一覧(サービス、アカウント、名刺、住所録、設定)をまとめて保持します。
 * 含まれない一覧はnullです。
 */
public class BulkAccountResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Parsed status-element settings; they are set even when the result code reports failure.
	 */
	private jp.selrerex.common.data.base.UiDefaults accountResponse;
	private ServiceListResponse serviceResponse;
	/**
	 * Filled from the accounts element, although the getter and setter are named for preferences.
	 */
	private AccountListResponse preferenceResponse;
	private CardGroupListResponse cardGroupResponse;
	private ContactCardPage cardListResponse;
	/**
	 * The address-book menu tree, filled from the menus element.
	 */
	private MenuTreeResponse addressResponse;
	private ConfigResponse configResponse;
	/**
	 * Filled from the attachConfig element when the reply has one.
	 */
	private AttachConfigResponse attachConfigResponse;

	public BulkAccountResponse() {
	}

	public jp.selrerex.common.data.base.UiDefaults getAccountResponse() {
		return accountResponse;
	}

	public void setAccountResponse(jp.selrerex.common.data.base.UiDefaults accountResponse) {
		this.accountResponse = accountResponse;
	}

	public ServiceListResponse getServiceResponse() {
		return serviceResponse;
	}

	public void setServiceResponse(ServiceListResponse serviceResponse) {
		this.serviceResponse = serviceResponse;
	}

	public AccountListResponse getPreferenceResponse() {
		return preferenceResponse;
	}

	public void setPreferenceResponse(AccountListResponse preferenceResponse) {
		this.preferenceResponse = preferenceResponse;
	}

	public CardGroupListResponse getCardGroupResponse() {
		return cardGroupResponse;
	}

	public void setCardGroupResponse(CardGroupListResponse cardGroupResponse) {
		this.cardGroupResponse = cardGroupResponse;
	}

	public ContactCardPage getCardListResponse() {
		return cardListResponse;
	}

	public void setCardListResponse(ContactCardPage cardListResponse) {
		this.cardListResponse = cardListResponse;
	}

	public MenuTreeResponse getAddressResponse() {
		return addressResponse;
	}

	public void setAddressResponse(MenuTreeResponse addressResponse) {
		this.addressResponse = addressResponse;
	}

	public ConfigResponse getConfigResponse() {
		return configResponse;
	}

	public void setConfigResponse(ConfigResponse configResponse) {
		this.configResponse = configResponse;
	}

	public AttachConfigResponse getAttachConfigResponse() {
		return attachConfigResponse;
	}

	public void setAttachConfigResponse(AttachConfigResponse attachConfigResponse) {
		this.attachConfigResponse = attachConfigResponse;
	}
}
