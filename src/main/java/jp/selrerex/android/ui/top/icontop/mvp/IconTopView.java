/*
 * Callbacks the presenter posts on the UI thread: one for each successful available-functions or
 * badge-count response, and one for a network error that stops a chain.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

import jp.selrerex.android.mvp.MvpView;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.exception.NetAccessException;

public interface IconTopView extends MvpView<IconTopPresenterContract> {
	void successAvailableFunctions(ServiceListResponse response);

	void errorNetwork(NetAccessException e);

	void successBadgeCount(BadgeCountResponse response);

}
