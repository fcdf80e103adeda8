/*
 * Carries the settings returned to the client: limits, feature flags, white and black application
 * lists, link-action switches and nested config objects such as CopyAndPasteConfig,
 * FileOperationConfig and UserSettingConfig. Every field is filled through its setter and read
 * back unchanged, with no validation, copying or derived values. A freshly constructed response
 * reports every flag false, every count and size 0 and every reference null until the setters run.
 */
package jp.selrerex.common.data.config;

import java.util.List;
import java.util.Map;
import java.util.Set;
import jp.selrerex.common.data.ApiResponse;

public class ConfigResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private AddressAvatarConfig addressAvatarConfig;
	private AttachFileUploadConfig attachFileUploadConfig;
	private boolean attachFromCamera;
	/**
	 * Holds ListEntry items of the shape ListEntry.parseBlackList or parseBlackListAnd return:
	 * plain application leaves, or a single AND group wrapping them.
	 */
	private List<ListEntry> blackList;
	/**
	 * Upper limits are stored as given; 0 is also the value before the setter runs, and no setter
	 * rejects negative numbers.
	 */
	private int bookmarkCountMax;
	private int bookmarkDepthMax;
	private BusinessChatConfig businessChatConfig;
	/**
	 * Map from a String key to a CertificateConfig; the getter returns this same map, so callers
	 * that mutate it change the response.
	 */
	private Map<String,CertificateConfig> certificateConfig;
	/**
	 * Resolves to the CopyAndPasteConfig subclass in this package, not the base class in
	 * jp.selrerex.common.data, so the setter accepts only subclass objects, such as those built by
	 * its parse method.
	 */
	private CopyAndPasteConfig copyAndPasteConfig;
	private boolean enableFlag;
	/**
	 * May be null, because FileOperationConfig.parse returns null when its element is missing;
	 * check it before reading its limits.
	 */
	private FileOperationConfig fileOperationConfig;
	private int insertPosition;
	private boolean localFileEnable;
	private int localFileMaxCount;
	/**
	 * Kept as a long, so values above Integer.MAX_VALUE fit.
	 */
	private long localFileMaxSize;
	/**
	 * Raw set of function names; wrapping it in ServerAvailableFunctions gives a membership check
	 * that treats a null set as no functions available.
	 */
	private Set<String> serverAvailableFunctions;
	private String signature;
	private boolean useServiceCache;
	/**
	 * May be null, because UserSettingConfig.parse returns null when it finds no element.
	 */
	private UserSettingConfig userSettingConfig;
	/**
	 * List of ListEntry items, either application leaves or one OR group as
	 * ListEntry.parseWhiteListOr builds it. It is separate from the whitelists String, and setting
	 * one leaves the other untouched.
	 */
	private List<ListEntry> whiteList;
	/**
	 * Stored as one String exactly as given; this class does not split it into entries.
	 */
	private String wifissidlist;
	private boolean allowScreenCapture;
	private boolean bookmarkEditable;
	private boolean bookmarkEnable;
	private boolean browserFolderFileLinkActionEnable;
	private boolean browserTabEnable;
	private boolean folderFileLinkActionEnable;
	private boolean mailLinkActionEnable;
	private boolean screenMirroringEnabled;
	private boolean telephoneLinkActionEnable;
	private boolean urlLinkActionEnable;
	private boolean appbootmode;
	private boolean outsideconnection;
	private String whitelists;
	private String zero50plusactionuri;

	public ConfigResponse() {
	}

	public AddressAvatarConfig getAddressAvatarConfig() {
		return addressAvatarConfig;
	}

	public AttachFileUploadConfig getAttachFileUploadConfig() {
		return attachFileUploadConfig;
	}

	/**
	 * Boolean accessors here mix getX and isX names, so a property's reader cannot be guessed from
	 * its type; check the existing method before renaming a field.
	 */
	public boolean getAttachFromCamera() {
		return attachFromCamera;
	}

	public List<ListEntry> getBlackList() {
		return blackList;
	}

	public int getBookmarkCountMax() {
		return bookmarkCountMax;
	}

	public int getBookmarkDepthMax() {
		return bookmarkDepthMax;
	}

	public BusinessChatConfig getBusinessChatConfig() {
		return businessChatConfig;
	}

	public Map<String,CertificateConfig> getCertificateConfig() {
		return certificateConfig;
	}

	public CopyAndPasteConfig getCopyAndPasteConfig() {
		return copyAndPasteConfig;
	}

	public boolean getEnableFlag() {
		return enableFlag;
	}

	public FileOperationConfig getFileOperationConfig() {
		return fileOperationConfig;
	}

	public int getInsertPosition() {
		return insertPosition;
	}

	public boolean getLocalFileEnable() {
		return localFileEnable;
	}

	public int getLocalFileMaxCount() {
		return localFileMaxCount;
	}

	public long getLocalFileMaxSize() {
		return localFileMaxSize;
	}

	public Set<String> getServerAvailableFunctions() {
		return serverAvailableFunctions;
	}

	public String getSignature() {
		return signature;
	}

	public boolean getUseServiceCache() {
		return useServiceCache;
	}

	public UserSettingConfig getUserSettingConfig() {
		return userSettingConfig;
	}

	public List<ListEntry> getWhiteList() {
		return whiteList;
	}

	public String getWifissidlist() {
		return wifissidlist;
	}

	public boolean isAllowScreenCapture() {
		return allowScreenCapture;
	}

	public boolean isBookmarkEditable() {
		return bookmarkEditable;
	}

	public boolean isBookmarkEnable() {
		return bookmarkEnable;
	}

	public boolean isBrowserFolderFileLinkActionEnable() {
		return browserFolderFileLinkActionEnable;
	}

	public boolean isBrowserTabEnable() {
		return browserTabEnable;
	}

	public boolean isFolderFileLinkActionEnable() {
		return folderFileLinkActionEnable;
	}

	public boolean isMailLinkActionEnable() {
		return mailLinkActionEnable;
	}

	public boolean isScreenMirroringEnabled() {
		return screenMirroringEnabled;
	}

	public boolean isTelephoneLinkActionEnable() {
		return telephoneLinkActionEnable;
	}

	public boolean isUrlLinkActionEnable() {
		return urlLinkActionEnable;
	}

	public void setAddressAvatarConfig(AddressAvatarConfig addressAvatarConfig) {
		this.addressAvatarConfig = addressAvatarConfig;
	}

	public void setAllowScreenCapture(boolean allowScreenCapture) {
		this.allowScreenCapture = allowScreenCapture;
	}

	public void setAppbootmode(boolean appbootmode) {
		this.appbootmode = appbootmode;
	}

	public void setAttachFileUploadConfig(AttachFileUploadConfig attachFileUploadConfig) {
		this.attachFileUploadConfig = attachFileUploadConfig;
	}

	public void setAttachFromCamera(boolean attachFromCamera) {
		this.attachFromCamera = attachFromCamera;
	}

	/**
	 * The list is stored by reference, not copied; null is accepted and returned as null by
	 * getBlackList.
	 */
	public void setBlackList(List<ListEntry> blackList) {
		this.blackList = blackList;
	}

	public void setBookmarkCountMax(int bookmarkCountMax) {
		this.bookmarkCountMax = bookmarkCountMax;
	}

	public void setBookmarkDepthMax(int bookmarkDepthMax) {
		this.bookmarkDepthMax = bookmarkDepthMax;
	}

	public void setBookmarkEditable(boolean bookmarkEditable) {
		this.bookmarkEditable = bookmarkEditable;
	}

	public void setBookmarkEnable(boolean bookmarkEnable) {
		this.bookmarkEnable = bookmarkEnable;
	}

	public void setBrowserFolderFileLinkActionEnable(boolean browserFolderFileLinkActionEnable) {
		this.browserFolderFileLinkActionEnable = browserFolderFileLinkActionEnable;
	}

	public void setBrowserTabEnable(boolean browserTabEnable) {
		this.browserTabEnable = browserTabEnable;
	}

	public void setBusinessChatConfig(BusinessChatConfig businessChatConfig) {
		this.businessChatConfig = businessChatConfig;
	}

	public void setCertificateConfig(Map<String,CertificateConfig> certificateConfig) {
		this.certificateConfig = certificateConfig;
	}

	public void setEnableFlag(boolean enableFlag) {
		this.enableFlag = enableFlag;
	}

	public void setFolderFileLinkActionEnable(boolean folderFileLinkActionEnable) {
		this.folderFileLinkActionEnable = folderFileLinkActionEnable;
	}

	public void setInsertPosition(int insertPosition) {
		this.insertPosition = insertPosition;
	}

	public void setLocalFileEnable(boolean localFileEnable) {
		this.localFileEnable = localFileEnable;
	}

	public void setLocalFileMaxCount(int localFileMaxCount) {
		this.localFileMaxCount = localFileMaxCount;
	}

	public void setLocalFileMaxSize(long localFileMaxSize) {
		this.localFileMaxSize = localFileMaxSize;
	}

	public void setMailLinkActionEnable(boolean mailLinkActionEnable) {
		this.mailLinkActionEnable = mailLinkActionEnable;
	}

	public void setOutsideconnection(boolean outsideconnection) {
		this.outsideconnection = outsideconnection;
	}

	public void setScreenMirroringEnabled(boolean screenMirroringEnabled) {
		this.screenMirroringEnabled = screenMirroringEnabled;
	}

	public void setServerAvailableFunctions(Set<String> serverAvailableFunctions) {
		this.serverAvailableFunctions = serverAvailableFunctions;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTelephoneLinkActionEnable(boolean telephoneLinkActionEnable) {
		this.telephoneLinkActionEnable = telephoneLinkActionEnable;
	}

	public void setUrlLinkActionEnable(boolean urlLinkActionEnable) {
		this.urlLinkActionEnable = urlLinkActionEnable;
	}

	public void setUseServiceCache(boolean useServiceCache) {
		this.useServiceCache = useServiceCache;
	}

	public void setWhiteList(List<ListEntry> whiteList) {
		this.whiteList = whiteList;
	}

	public void setWhitelists(String whitelists) {
		this.whitelists = whitelists;
	}

	public void setWifissidlist(String wifissidlist) {
		this.wifissidlist = wifissidlist;
	}

	public void setZero50plusactionuri(String zero50plusactionuri) {
		this.zero50plusactionuri = zero50plusactionuri;
	}

	/**
	 * Setters for the nested config objects store the reference passed, so a later change to that
	 * object is visible through this response.
	 */
	public void setCopyAndPasteConfig(CopyAndPasteConfig copyAndPasteConfig) {
		this.copyAndPasteConfig = copyAndPasteConfig;
	}

	public void setFileOperationConfig(FileOperationConfig fileOperationConfig) {
		this.fileOperationConfig = fileOperationConfig;
	}

	public void setUserSettingConfig(UserSettingConfig userSettingConfig) {
		this.userSettingConfig = userSettingConfig;
	}
}
