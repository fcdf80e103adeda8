/*
 * Receives the outcome of each mail-list request, relayed on the UI thread by EventRunnable; every
 * callback here is empty, so a subclass overrides the outcomes it needs.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.NetAccessException;

public class AutoMailListener {

	final MailTaskQueue taskQueue;

	public AutoMailListener(MailTaskQueue taskQueue) {
		this.taskQueue = taskQueue;
	}

	public void onSucessfull(ApiRequest request, ApiResponse response){}
	public void onError(ApiRequest request, NetAccessException e){}
	public void onCancel(ApiRequest request){}

}
