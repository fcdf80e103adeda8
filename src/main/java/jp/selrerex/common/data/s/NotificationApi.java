/*
 * Declares one reset-notification call, posted to the Notification.do action file, which may fail
 * with an HTTP or server error.
 */
package jp.selrerex.common.data.s;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface NotificationApi {
	String ACTION_FILE = "Notification.do";

	public ResetNotificationResponse resetNotification(
			ResetNotificationRequest request) throws HttpException,
			ServerException;
}
