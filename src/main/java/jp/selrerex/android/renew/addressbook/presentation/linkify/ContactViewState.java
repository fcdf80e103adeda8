/*
 * Keeps address-book screen state in one process-wide object reached through getInstance, so
 * screens and helpers read and write the same values without handing them around. Each field is a
 * plain property with a getter and setter and no checks, so nulls, negative numbers and repeated
 * sets are stored exactly as given. ServiceLinkHelper reads the card mode when it builds mail
 * intents and the scale level when it opens its choice dialogs. After setInstance, every later
 * getInstance caller sees the new object.
 */
package jp.selrerex.android.renew.addressbook.presentation.linkify;

import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.service.ServiceItem;

public final class ContactViewState {
	/**
	 * The shared object; it stays null until the first getInstance call or a setInstance call.
	 */
	private static ContactViewState instance;
	private ContactType contactType;
	private String folderId;
	private String urlService;
	private int providerNo;
	private int serviceId;
	private String idContact;
	/**
	 * Four separate offsets let the address list, the card list and their search results each keep
	 * their own position.
	 */
	private int cacheOffsetAddress;
	private int cacheOffsetCard;
	private int cacheOffsetSearchAddress;
	private int cacheOffsetSearchCard;
	private boolean typeGALContact;
	private boolean isGalaho;
	private String keyWordSearch;
	private boolean isSearchMode;
	private FilterSortType typeFilter;
	private FilterSortType typeSort;
	/**
	 * ServiceLinkHelper compares this with 1: any other value, including the default 0, makes its
	 * mail intent carry the provider number.
	 */
	private int modeCard;
	private int modeExchangeContact;
	/**
	 * Passed to the option dialogs in ServiceLinkHelper; it is null until set, and that null is
	 * handed on as it is.
	 */
	private FontScale scaleLevel;
	private ServiceItem chosenCalendarService;
	private String keyCacheListAddress;
	private String keyCacheListCard;
	
	
	/**
	 * Creates the object on the first call, with every field at its Java default (null, 0 or
	 * false), and returns that same object on each later call.
	 */
	public static ContactViewState getInstance() {
		if (instance == null) {
			instance = new ContactViewState();
		}
		return instance;
	}
	
	/**
	 * Replaces the shared object; passing null makes the next getInstance call build a fresh one
	 * with default values.
	 */
	public static void setInstance(ContactViewState instance) {
		ContactViewState.instance = instance;
	}
	
	
	public int getCacheOffsetAddress() {
		return cacheOffsetAddress;
	}
	public int getCacheOffsetCard() {
		return cacheOffsetCard;
	}
	public int getCacheOffsetSearchAddress() {
		return cacheOffsetSearchAddress;
	}
	public int getCacheOffsetSearchCard() {
		return cacheOffsetSearchCard;
	}
	public ServiceItem getChosenCalendarService() {
		return chosenCalendarService;
	}
	public ContactType getContactType() {
		return contactType;
	}
	public String getFolderId() {
		return folderId;
	}
	
	public String getIdContact() {
		return idContact;
	}
	public String getKeyCacheListAddress() {
		return keyCacheListAddress;
	}
	public String getKeyCacheListCard() {
		return keyCacheListCard;
	}
	public String getKeyWordSearch() {
		return keyWordSearch;
	}
	public int getModeCard() {
		return modeCard;
	}
	public int getModeExchangeContact() {
		return modeExchangeContact;
	}
	public int getProviderNo() {
		return providerNo;
	}
	public FontScale getScaleLevel() {
		return scaleLevel;
	}
	public int getServiceId() {
		return serviceId;
	}
	public FilterSortType getTypeFilter() {
		return typeFilter;
	}
	public FilterSortType getTypeSort() {
		return typeSort;
	}
	public String getUrlService() {
		return urlService;
	}
	
	/**
	 * Returns false when the type is Card, Global or still unset (null), so only an explicit
	 * Address gives true.
	 */
	public boolean isAddressType() {
		return contactType == ContactType.Address;
	}
	public boolean isGalaho() {
		return isGalaho;
	}
	public boolean isSearchMode() {
		return isSearchMode;
	}
	public boolean isTypeGALContact() {
		return typeGALContact;
	}
	
	public void setCacheOffsetAddress(int cacheOffsetAddress) {
		this.cacheOffsetAddress = cacheOffsetAddress;
	}
	
	public void setCacheOffsetCard(int cacheOffsetCard) {
		this.cacheOffsetCard = cacheOffsetCard;
	}
	
	public void setCacheOffsetSearchAddress(int cacheOffsetSearchAddress) {
		this.cacheOffsetSearchAddress = cacheOffsetSearchAddress;
	}
	
	public void setCacheOffsetSearchCard(int cacheOffsetSearchCard) {
		this.cacheOffsetSearchCard = cacheOffsetSearchCard;
	}
	
	public void setChosenCalendarService(ServiceItem chosenCalendarService) {
		this.chosenCalendarService = chosenCalendarService;
	}
	
	public void setContactType(ContactType type) {
		this.contactType = type;
	}
	
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	
	public void setGalaho(boolean isGalaho) {
		this.isGalaho = isGalaho;
	}
	
	public void setIdContact(String idContact) {
		this.idContact = idContact;
	}
	
	public void setKeyCacheListAddress(String keyCacheListAddress) {
		this.keyCacheListAddress = keyCacheListAddress;
	}
	
	public void setKeyCacheListCard(String keyCacheListCard) {
		this.keyCacheListCard = keyCacheListCard;
	}
	
	public void setKeyWordSearch(String keyWordSearch) {
		this.keyWordSearch = keyWordSearch;
	}
	
	public void setModeCard(int modeCard) {
		this.modeCard = modeCard;
	}
	
	public void setModeExchangeContact(int modeExchangeContact) {
		this.modeExchangeContact = modeExchangeContact;
	}
	
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}
	
	
	public void setScaleLevel(FontScale scaleLevel) {
		this.scaleLevel = scaleLevel;
	}
	
	public void setSearchMode(boolean isSearchMode) {
		this.isSearchMode = isSearchMode;
	}
	
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	
	public void setTypeFilter(FilterSortType typeFilter) {
		this.typeFilter = typeFilter;
	}
	
	public void setTypeGALContact(boolean typeGALContact) {
		this.typeGALContact = typeGALContact;
	}
	
	public void setTypeSort(FilterSortType typeSort) {
		this.typeSort = typeSort;
	}
	
	public void setUrlService(String urlService) {
		this.urlService = urlService;
	}
}
