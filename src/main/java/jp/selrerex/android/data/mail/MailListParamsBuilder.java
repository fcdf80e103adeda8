/*
 * Collects the start values of a mail list screen through chained setters. Each setter stores one
 * field and returns the same builder. build then hands the builder to the MailListParams
 * constructor, which is in the same package and so can read these package-private fields directly.
 */
package jp.selrerex.android.data.mail;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Builds MailListParams. Each build returns a new object with the current values. The target
 * screen defaults to "" (none).
 */
public class MailListParamsBuilder {

	/**
	 * Fields with no setter call keep Java defaults: 0 for the ints, false for fromSmartBrowser
	 * and null for the references.
	 */
	int providerNo;
	String folderId;
	int page;
	FolderType folderType;
	String serviceName;
	String rootUri;
	/**
	 * Starts as an empty string rather than null, so the field is non-null unless
	 * setTargetScreen(null) overwrites it.
	 */
	String targetScreen = "";
	FolderItem folderItem;
	boolean fromSmartBrowser;
	int smartBrowserProviderNo;
	String baseMessageId;
	String timeZoneId;
	int count;
	MailCompositionParams mailCompositionParams;

	/**
	 * The builder keeps its values after build, so a later build, with or without more setter
	 * calls, passes the current values to another MailListParams.
	 */
	public MailListParams build() {
		return new MailListParams(this);
	}

	public MailListParamsBuilder setProviderNo(int providerNo) {
		this.providerNo = providerNo;
		return this;
	}

	public MailListParamsBuilder setFolderId(String folderId) {
		this.folderId = folderId;
		return this;
	}

	public MailListParamsBuilder setPage(int page) {
		this.page = page;
		return this;
	}

	public MailListParamsBuilder setFolderType(FolderType folderType) {
		this.folderType = folderType;
		return this;
	}

	public MailListParamsBuilder setServiceName(String serviceName) {
		this.serviceName = serviceName;
		return this;
	}

	public MailListParamsBuilder setRootUri(String rootUri) {
		this.rootUri = rootUri;
		return this;
	}

	public MailListParamsBuilder setTargetScreen(String targetScreen) {
		this.targetScreen = targetScreen;
		return this;
	}

	public MailListParamsBuilder setFolderItem(FolderItem folderItem) {
		this.folderItem = folderItem;
		return this;
	}

	public MailListParamsBuilder setFromSmartBrowser(boolean fromSmartBrowser) {
		this.fromSmartBrowser = fromSmartBrowser;
		return this;
	}

	public MailListParamsBuilder setSmartBrowserProviderNo(int smartBrowserProviderNo) {
		this.smartBrowserProviderNo = smartBrowserProviderNo;
		return this;
	}

	public MailListParamsBuilder setBaseMessageID(String baseMessageId) {
		this.baseMessageId = baseMessageId;
		return this;
	}

	public MailListParamsBuilder setTimeZoneId(String timeZoneId) {
		this.timeZoneId = timeZoneId;
		return this;
	}

	public MailListParamsBuilder setCount(int count) {
		this.count = count;
		return this;
	}

	public MailListParamsBuilder setParams(MailCompositionParams mailCompositionParams) {
		this.mailCompositionParams = mailCompositionParams;
		return this;
	}
}
