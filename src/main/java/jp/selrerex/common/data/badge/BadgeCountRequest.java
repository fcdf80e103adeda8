/*
 * Badge-count request that holds a session id, a provider number and an optional folder id, which
 * BadgeCountServiceImpl.getBadgeCount posts under the two key constants.
 */
package jp.selrerex.common.data.badge;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * バッジ件数取得リクエスト
 */
public class BadgeCountRequest extends ApiRequest {

	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";

	private int providerNo;
	private String folderId;

	public BadgeCountRequest(String sessionId, int providerNo) {
		super(sessionId);
		this.providerNo = providerNo;
	}

	/**
	 * The provider number comes from the service, which must not be null; with a null folder the
	 * folder id stays null, so getBadgeCount omits it.
	 */
	public BadgeCountRequest(String sessionId, ServiceItem service, FolderItem folder) {
		super(sessionId);
		this.providerNo = service.getProviderNo();
		if (folder != null) {
			this.folderId = folder.getFolderId();
		}
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getFolderId() {
		return folderId;
	}
}
