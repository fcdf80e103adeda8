/*
 * Maps errors and response codes the same way as BaseApiPresenter, but tracks requests in an
 * injected CompositeDisposable instead of a request manager. cancelAllRequest clears that
 * container; handleError turns an exception or a response code into resource strings and shows
 * them on the view if one is attached. It has no fetch helpers and does not clear anything when
 * the presenter is destroyed.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.data.session.ResponseException;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.data.session.SessionException;
import jp.selrerex.android.data.session.SimpleNetworkException;
import jp.selrerex.android.renew.core.StringIds;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.DataTimeoutException;
import jp.selrerex.common.exception.NoNetworkException;
import jp.selrerex.common.exception.ResponseTimeoutException;

import org.apache.http.conn.HttpHostConnectException;

public class BaseApiPresenterV2<VIEW extends LoadingView> extends BasePresenter<VIEW> {

    /**
     * Set by field injection; cancelAllRequest tolerates it being null.
     */
    @Inject
    CompositeDisposable compositeDisposable;

    public void cancelAllRequest() {
        // clear disposes the contents but keeps the container usable, so disposables added after a
        // cancel still work; a container that is already disposed is left alone.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Returns only for 200; each other code throws, with 202 and 203 as session failures, 209, 280
     * and 621 as simple network failures, 219 as ResponseException and any unlisted code as
     * ResponseException2.
     */
    public void checkResponseCode(ApiResponse response) throws ResponseException2 {
        switch (response.getCode()) {
            case 200:
                return;
            case 202:
            case 203:
                throw new SessionException(response.getCode(), response.getText());
            case 219:
                throw new ResponseException(response.getCode(), response.getText());
            case 209:
            case 280:
            case 621:
                throw new SimpleNetworkException(response.getCode(), response.getText());
            default:
                throw new ResponseException2(response.getCode(), response.getText());
        }
    }


    /**
     * First matching check wins: no network, then a response or data timeout, then a host
     * connection failure found as the direct cause, else the generic title and default text. The
     * flag passed to showError is always false here.
     */
    public void handleError(Throwable throwable) {
        String errorStr;
        String textStr;
        if (throwable instanceof NoNetworkException) {
            errorStr = ResourceHelper.getString(StringIds.Alert_NetAlertTitle);
            textStr = ResourceHelper.getString(StringIds.Alert_UnknownHost);
        } else if (throwable instanceof ResponseTimeoutException ||
                throwable instanceof DataTimeoutException) {
            errorStr = ResourceHelper.getString(StringIds.Alert_NetAlertTitle);
            textStr = ResourceHelper.getString(StringIds.Alert_NetAlertDataTimeout);
        } else if (throwable.getCause() instanceof HttpHostConnectException) {
            errorStr = ResourceHelper.getString(StringIds.Alert_NetAlertTitle);
            textStr = ResourceHelper.getString(StringIds.Alert_NetAlertConnTimeout);
        } else {
            errorStr = ResourceHelper.getString(StringIds.Generic_Error);
            textStr = ResourceHelper.getString(StringIds.Alert_NetAlertDefault);
        }
        // Nothing is shown when no view is attached.
        if (this.isViewAttached()) {
            this.getView().hideLoading();
            this.getView().showError(errorStr, textStr, false);
        }
    }

    /**
     * A 200 response still shows the generic error with the default text. A session code sets the
     * flag passed to showError to true; codes caught as SimpleNetworkException or
     * ResponseException2 show the response's own text under the generic title.
     */
    public void handleError(ApiResponse apiResponse) {
        String errorStr;
        String textStr;
        boolean sessionException = false;
        try {
            this.checkResponseCode(apiResponse);
            errorStr = ResourceHelper.getString(StringIds.Generic_Error);
            textStr = ResourceHelper.getString(StringIds.Alert_NetAlertDefault);
        } catch (SessionException e) {
            errorStr = ResourceHelper.getString(StringIds.Alert_SessionAlertTitle);
            textStr = ResourceHelper.getString(StringIds.Alert_SessionTimeout);
            sessionException = true;
        } catch (SimpleNetworkException te) {
            errorStr = ResourceHelper.getString(StringIds.Generic_Error);
            textStr = te.getText();
        } catch (ResponseException2 re) {
            errorStr = ResourceHelper.getString(StringIds.Generic_Error);
            textStr = re.getText();
        }
        if (this.isViewAttached()) {
            this.getView().hideLoading();
            this.getView().showError(errorStr, textStr, sessionException);
        }
    }

    public boolean isNoNetwork(Throwable throwable) {
        return throwable instanceof NoNetworkException;
    }

    /**
     * Only exactly 200 counts as success.
     */
    public boolean isSuccess(ApiResponse apiResponse) {
        return apiResponse.getCode() == 200;
    }

}
