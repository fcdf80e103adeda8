/*
 * Walks a node list one node at a time in two independent chains. One chain fetches available
 * functions for manually appended services, and the other fetches badge counts for services with
 * badges enabled. Each chain keeps an index, skips nodes that do not qualify, and runs one fetch
 * on the TaskExecutor. It posts success to the view on the UI thread, then advances and schedules
 * the next node from the worker thread. A chain ends past the list's end or on an error judged
 * fatal for background work; the cancel methods reset the index to zero and stop the running task.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import jp.selrerex.android.data.session.ResponseException;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.data.session.SessionException;
import jp.selrerex.android.data.session.SimpleNetworkException;
import jp.selrerex.android.mvp.BasePresenter;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.network.background.BackgroundException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.TaskExecutor;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.SslCertificateException;

public class IconTopPresenter extends BasePresenter<IconTopView, IconTopInteractor> implements IconTopPresenterContract {
	/**
	 * Index of the next node the available-functions chain examines; worker threads advance it,
	 * and cancelAvailableFunctions resets it to 0.
	 */
	int currentNodeServiceGetAvailableFunctions = 0;
	int currentNodeServiceGetBadgeCount = 0;
	private FutureTask<Integer> availableFuture;
	private FutureTask<Integer> badgeCountFuture;
	private String sessionId;

	private ArrayList<IconTopNode> nodeList;

	@Override
	public IconTopInteractor initInteractor() {
		return new IconTopInteractorImpl(this);
	}

	/**
	 * Only 200 passes. For example, 202 throws SessionException, 621 throws SimpleNetworkException
	 * and 219 throws ResponseException, while any unlisted code such as 500 throws
	 * ResponseException2.
	 */
	final void checkResponseCode(ApiResponse response) throws ResponseException2 {
		int code = response.getCode();
		switch (code) {
			case 200:
				break;
			case 202:
			case 203:
				throw new SessionException(code, response.getText());
			case 209:
			case 280:
			case 621:
				throw new SimpleNetworkException(code, response.getText());
			case 219:
				throw new ResponseException(code, response.getText());
			default:
				throw new ResponseException2(code, response.getText());
		}
	}

	private IconTopNode getIconTopNode(int currentNode) {
		if (nodeList == null)
			return null;
		if (currentNode >= nodeList.size())
			return null;
		return nodeList.get(currentNode);
	}

	/**
	 * A true result halts the chain and reports errorNetwork; any other NetAccessException lets
	 * the chain move on to the next node.
	 */
	final boolean isErrorForBackground(NetAccessException ne) {
		if (ne instanceof SslCertificateException) {
			return true;
		} else if (ne instanceof BackgroundException) {
			return true;
		} else if (ne instanceof SessionException) {
			return true;
		}
		return false;
	}

	/**
	 * Skipping recurses once per unqualified node. With three nodes where only node 1 is manually
	 * appended, the walk starts at 0, moves to 1 and schedules its fetch; index 3 or a null list
	 * ends the chain.
	 */
	final void requestAvailableFunctions() {
		final IconTopNode iconTopNode = getIconTopNode(currentNodeServiceGetAvailableFunctions);
		if (iconTopNode == null)
			return;

		final ServiceItem serviceItem = iconTopNode.getServiceItem();
		if (serviceItem == null || !iconTopNode.getManuallyAppended()) {
			currentNodeServiceGetAvailableFunctions++;
			requestAvailableFunctions();
			return;
		}

		requestAvailableFunctions(sessionId, serviceItem.getProviderNo());
	}

	private void requestAvailableFunctions(final String sessionId, final int providerNo) {
		// This run's own task: a cancel followed by a new request replaces the field at once.
		final FutureTask<?>[] self = new FutureTask<?>[1];
		Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					final ServiceListResponse availableFunctions = getInteractor().getAvailableFunctions(sessionId, providerNo);

					checkResponseCode(availableFunctions);

					if (isViewAttached()) {
						((TimerBaseActivity) getView()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getView().successAvailableFunctions(availableFunctions);
							}
						});
					}

				} catch (NetAccessException ne) {
					if (isErrorForBackground(ne)) {
						if (isViewAttached()) {
							((TimerBaseActivity) getView()).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getView().errorNetwork(ne);
								}
							});
						}
						// Returning here leaves the index on the failed node, so a later request
						// retries that node unless a cancel has reset the index.
						return;
					}
				}
				// A cancel made during the fetch stops the chain here even if the fetch itself
				// completed.
				if (self[0].isCancelled())
					return;
				currentNodeServiceGetAvailableFunctions++;
				requestAvailableFunctions();
			}
		};
		availableFuture = new FutureTask<Integer>(r, 0);
		self[0] = availableFuture;
		TaskExecutor.getInstance().executorForSingleTask(availableFuture);
	}

	final void requestBadgeCount() {
		final IconTopNode iconTopNode = getIconTopNode(currentNodeServiceGetBadgeCount);
		if (iconTopNode == null)
			return;

		final ServiceItem serviceItem = iconTopNode.getServiceItem();
		// isEnableBadge is false for a provider missing from the activity's service list, so such
		// nodes are skipped too.
		if (serviceItem == null || !getInteractor().isEnableBadge(serviceItem.getProviderNo())) {
			currentNodeServiceGetBadgeCount++;
			requestBadgeCount();
			return;
		}

		final FolderItem folderItem = iconTopNode.getFolderItem();
		requestBadgeCount(sessionId, serviceItem, folderItem);
	}

	private void requestBadgeCount(final String sessionId, final ServiceItem serviceItem, final FolderItem folderItem) {
		final FutureTask<?>[] self = new FutureTask<?>[1];
		Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					final BadgeCountResponse response = getInteractor().getBadgeCount(sessionId, serviceItem, folderItem);
					checkResponseCode(response);

					serviceItem.setBadgeModel(response.getBadgeModel());

					if (isViewAttached()) {
						((TimerBaseActivity) getView()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getView().successBadgeCount(response);
							}
						});
					}
				} catch (NetAccessException ne) {
					if (isErrorForBackground(ne)) {
						if (isViewAttached()) {
							((TimerBaseActivity) getView()).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getView().errorNetwork(ne);
								}
							});
						}
						return;
					}
				}
				if (self[0].isCancelled())
					return;
				currentNodeServiceGetBadgeCount++;
				requestBadgeCount();
			}
		};
		badgeCountFuture = new FutureTask<Integer>(r, 0);
		self[0] = badgeCountFuture;
		TaskExecutor.getInstance().executorForSingleTask(badgeCountFuture);
	}

	@Override
	public void cancelAvailableFunctions() {
		currentNodeServiceGetAvailableFunctions = 0;

		// Returns early only when no task was scheduled or the task is already cancelled; a task
		// that finished normally still reaches the cancel calls, where FutureTask.cancel has no
		// effect.
		if (availableFuture == null || availableFuture.isDone() && availableFuture.isCancelled())
			return;

		getInteractor().cancelAvailableFunctions();
		availableFuture.cancel(true);
	}

	@Override
	public void cancelBadgeCount() {
		currentNodeServiceGetBadgeCount = 0;

		if (badgeCountFuture == null || badgeCountFuture.isDone() && badgeCountFuture.isCancelled())
			return;

		getInteractor().cancelBadgeCount();
		badgeCountFuture.cancel(true);
	}

	@Override
	public void requestAvailableFunctions(String sessionId) {
		// When the application reports the available-functions server off, nothing is stored or
		// scheduled.
		if (!((TimerBaseActivity) getView()).getSelrerexApplication().isAvailableFunciontsServer()) {
			return;
		}

		this.sessionId = sessionId;
		// Resumes from the current index, which is 0 at first and after a cancel.
		requestAvailableFunctions();
	}

	@Override
	public void requestBadgeCount(String sessionId) {
		this.sessionId = sessionId;
		requestBadgeCount();
	}

	@Override
	public void setNodeList(ArrayList<IconTopNode> nodeList) {
		// The list is kept by reference and neither chain index is reset, so a new list is walked
		// from wherever each index stands.
		this.nodeList = nodeList;
	}
}
