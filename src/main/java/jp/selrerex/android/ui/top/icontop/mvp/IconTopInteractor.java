/*
 * Declares the data calls behind the icon top screen: fetching a provider's available functions
 * and a folder's badge count, cancelling either fetch, and asking whether a provider has badges
 * enabled. Both fetches may throw HttpException or ServerException.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

import jp.selrerex.android.mvp.HasPresenter;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface IconTopInteractor extends HasPresenter<IconTopPresenterContract> {
	void cancelAvailableFunctions();

	void cancelBadgeCount();

	ServiceListResponse getAvailableFunctions(String session_id, int providerNo) throws HttpException, ServerException;

	BadgeCountResponse getBadgeCount(String session_id, ServiceItem serviceItem, FolderItem folderItem) throws HttpException, ServerException;

	boolean isEnableBadge(int providerNo);
}
