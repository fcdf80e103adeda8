/*
 * Serves the icon top presenter by finding providers in the service list held by the presenter's
 * view, which it casts to TimerBaseActivity, and by handing network fetches to use case objects
 * built per call from that activity's application. Available functions come from the cached
 * service list when present and from a remote fetch otherwise, while badge counts are always
 * fetched. The latest use case of each kind stays in a field so the matching cancel call can reach
 * it.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.mvp.AvailableFunctionsInteractor;
import jp.selrerex.android.mvp.AvailableFunctionsInteractorImpl;
import jp.selrerex.android.mvp.BadgeCountInteractor;
import jp.selrerex.android.mvp.BadgeCountInteractorImpl;
import jp.selrerex.android.mvp.PresenterHolder;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class IconTopInteractorImpl extends PresenterHolder<IconTopPresenterContract> implements IconTopInteractor {

	/**
	 * Replaced on each remote fetch; it stays null while every lookup has been served from cache,
	 * and then cancelling does nothing.
	 */
	private AvailableFunctionsInteractor availableFunctionsUseCase;
	private BadgeCountInteractor badgeCountUseCase;

	IconTopInteractorImpl(IconTopPresenterContract presenter) {
		super(presenter);
	}

	/**
	 * Returns null both for a provider absent from the service list and for an item with no
	 * function list; either null sends getAvailableFunctions to the network.
	 */
	private List<FunctionInfo> getFromCache(int providerNo) {
		ServiceItem serviceItem = getServiceItem(providerNo);
		if (serviceItem == null)
			return null;

		return serviceItem.getAvailableFunctions();
	}

	private ServiceItem getServiceItem(int providerNo) {
		final List<ServiceItem> serviceItemList = ((TimerBaseActivity) getPresenter().getView()).getServiceList();
		return ServiceItemUtil.getServiceItem(serviceItemList, providerNo);
	}

	private TimerBaseActivity getTimerBaseActivity() {
		return (TimerBaseActivity) getPresenter().getView();
	}

	@Override
	public void cancelAvailableFunctions() {
		if (availableFunctionsUseCase != null) {
			// The cancel runs on its own thread, so the caller does not wait for it.
			new Thread(() -> availableFunctionsUseCase.cancel()).start();
		}
	}

	@Override
	public void cancelBadgeCount() {
		if (badgeCountUseCase != null) {
			new Thread(() -> badgeCountUseCase.cancel()).start();
		}
	}

	@Override
	public ServiceListResponse getAvailableFunctions(String sesssionId, int providerNo) throws HttpException, ServerException {
		ServiceListResponse response;

		List<FunctionInfo> availableFunctions = getFromCache(providerNo);

		if (availableFunctions != null) {
			response = new ServiceListResponse();
			response.setAvailableFunctions(availableFunctions);
		} else {
			availableFunctionsUseCase = new AvailableFunctionsInteractorImpl(getTimerBaseActivity().getSelrerexApplication());
			response = availableFunctionsUseCase.getAvailableFunctions(sesssionId, providerNo);
		}

		// Set in both branches, so a response built from cache also carries the provider number.
		response.setProviderNo(providerNo);

		return response;
	}

	@Override
	public BadgeCountResponse getBadgeCount(String session_id, ServiceItem serviceItem, FolderItem folderItem) throws HttpException, ServerException {
		badgeCountUseCase = new BadgeCountInteractorImpl(getTimerBaseActivity().getSelrerexApplication());
		return badgeCountUseCase.getBadgeCount(session_id, serviceItem, folderItem);
	}

	@Override
	public boolean isEnableBadge(int providerNo) {
		ServiceItem serviceItem = getServiceItem(providerNo);
		// A provider missing from the service list counts as having badges disabled.
		if (serviceItem == null)
			return false;

		return serviceItem.isEnableBadge();
	}
}
