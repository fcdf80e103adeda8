/*
 * Contract for fetching the badge count for a user, service and folder, which may throw
 * HttpException or ServerException, and for cancelling that fetch.
 */
package jp.selrerex.android.mvp;

import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface BadgeCountInteractor {

    BadgeCountResponse getBadgeCount(String userId, final ServiceItem service, final FolderItem folder) throws HttpException, ServerException;

    void cancel();
}
