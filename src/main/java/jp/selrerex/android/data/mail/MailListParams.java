/*
 * Carries the start parameters of the mail screens, taken from a MailListParamsBuilder, with
 * setters only for the provider number, folder id, folder type and composition parameters. The
 * private copy constructor behind copy() duplicates every field one by one, so a caller can change
 * those four settable values on a copy without touching the original. Object fields other than
 * Strings stay shared between copies.
 */
package jp.selrerex.android.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Start parameters of the mail screens (extra "params"): service, folder, paging, the screen to
 * open first and, for composition, its MailCompositionParams.
 */
public class MailListParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private int providerNo;
	private String folderId;
	private int page;
	private FolderType folderType;
	private String serviceName;
	private String rootUri;
	private String targetScreen;
	private FolderItem folderItem;
	/**
	 * fromSmartBrowser and smartBrowserProviderNo are separate values; nothing here keeps them in
	 * step with providerNo.
	 */
	private boolean fromSmartBrowser;
	private int smartBrowserProviderNo;
	private String baseMessageId;
	private String timeZoneId;
	private int count;
	private MailCompositionParams mailCompositionParams;

	/**
	 * Reads the builder's fields once, so later changes to the builder do not reach this object.
	 */
	MailListParams(MailListParamsBuilder builder) {
		providerNo = builder.providerNo;
		folderId = builder.folderId;
		page = builder.page;
		folderType = builder.folderType;
		serviceName = builder.serviceName;
		rootUri = builder.rootUri;
		targetScreen = builder.targetScreen;
		folderItem = builder.folderItem;
		fromSmartBrowser = builder.fromSmartBrowser;
		smartBrowserProviderNo = builder.smartBrowserProviderNo;
		baseMessageId = builder.baseMessageId;
		timeZoneId = builder.timeZoneId;
		count = builder.count;
		mailCompositionParams = builder.mailCompositionParams;
	}

	/**
	 * Must list every field: a field added to the class but not copied here would come back at its
	 * Java default in every copy.
	 */
	private MailListParams(MailListParams source) {
		providerNo = source.providerNo;
		folderId = source.folderId;
		page = source.page;
		folderType = source.folderType;
		serviceName = source.serviceName;
		rootUri = source.rootUri;
		targetScreen = source.targetScreen;
		folderItem = source.folderItem;
		fromSmartBrowser = source.fromSmartBrowser;
		smartBrowserProviderNo = source.smartBrowserProviderNo;
		baseMessageId = source.baseMessageId;
		timeZoneId = source.timeZoneId;
		count = source.count;
		// Setting new composition parameters on a copy replaces only that copy's reference, and
		// the original keeps its own.
		mailCompositionParams = source.mailCompositionParams;
	}

	/** A shallow copy: the folder item and composition parameters are shared. */
	public MailListParams copy() {
		return new MailListParams(this);
	}

	public int getProviderNo() {
		return providerNo;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public FolderType getFolderType() {
		return folderType;
	}

	public void setFolderType(FolderType folderType) {
		this.folderType = folderType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getRootUri() {
		return rootUri;
	}

	public String getTargetScreen() {
		return targetScreen;
	}

	public FolderItem getFolderItem() {
		return folderItem;
	}

	public boolean isFromSmartBrowser() {
		return fromSmartBrowser;
	}

	public int getSmartBrowserProviderNo() {
		return smartBrowserProviderNo;
	}

	public String getBaseMessageId() {
		return baseMessageId;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	public int getCount() {
		return count;
	}

	public MailCompositionParams getMailCompositionParams() {
		return mailCompositionParams;
	}

	public void setMailCompositionParams(MailCompositionParams mailCompositionParams) {
		this.mailCompositionParams = mailCompositionParams;
	}
}
