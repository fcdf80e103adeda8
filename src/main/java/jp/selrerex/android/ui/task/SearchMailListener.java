/*
 * Default no-op callbacks for search outcomes, meant to be subclassed with only the needed methods
 * overridden. EventDispatchRunnable calls them on the UI thread.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.NetAccessException;

public class SearchMailListener {
    final MailSearchTaskQueue queue;

    public SearchMailListener(MailSearchTaskQueue queue) {
        this.queue = queue;
    }

    public void onSucessfull(ApiRequest request, ApiResponse response) {
    }

    public void onError(ApiRequest request, NetAccessException error) {
    }

    public void onCancel(ApiRequest request) {
    }
}
