/*
 * Presenter base for screens that load from the server through an injected RequestManager. The
 * fetch and complete overloads pass each RxJava source and its result listener straight to that
 * manager, which also does the cancelling and clearing. The error handlers turn a thrown error or
 * a non-200 response code into a title and message from string resources, then hide the loading
 * state and show the error on the view if one is attached. The manager is cleared when the
 * presenter is destroyed.
 */
package jp.selrerex.android.renew.core.base.mvp;

import android.support.annotation.CallSuper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import jp.selrerex.android.data.session.ResponseException;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.data.session.SessionException;
import jp.selrerex.android.data.session.SimpleNetworkException;
import jp.selrerex.android.renew.core.StringIds;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.DataTimeoutException;
import jp.selrerex.common.exception.NoNetworkException;
import jp.selrerex.common.exception.ResponseTimeoutException;

import org.apache.http.conn.HttpHostConnectException;

public class BaseApiPresenter<VIEW extends LoadingView> extends BasePresenter<VIEW> {

    /**
     * Set by field injection; it is null until injection has run, and every method that uses it
     * calls it without a check.
     */
    @Inject
    RequestManager fetcher;

    public void cancelAllRequest() {
        fetcher.cancelAllRequest();
    }

    /**
     * Returns only for code 200; every other code throws, with 202 and 203 as session failures,
     * 209, 280 and 621 as simple network failures, 219 as ResponseException and any unlisted code
     * as ResponseException2.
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

    public <TYPE> void complete(final Completable observable, RequestResultListener<TYPE> listener) {
        fetcher.fetch(observable, listener);
    }

    public <TYPE> void fetch(final Flowable<TYPE> send, RequestResultListener<TYPE> listener) {
        fetcher.fetch(send, listener);
    }

    public <TYPE> void fetch(final Single<TYPE> single, RequestResultListener<TYPE> listener) {
        fetcher.fetch(single, listener);
    }

    /**
     * Only the Observable overload returns a Disposable, which a caller can later pass to
     * ignoreDisposable.
     */
    public <TYPE> Disposable fetch(final Observable<TYPE> single, RequestResultListener<TYPE> listener) {
        return fetcher.fetch(single, listener);
    }

    /**
     * Checks run in order and the first match wins: no network gives the unknown-host text, a
     * response or data timeout the data-timeout text, a host connection failure found as the
     * direct cause the connection-timeout text, and anything else the generic title with the
     * default text.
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
        // Without an attached view the strings are looked up and then dropped, so nothing is
        // shown.
        if (this.isViewAttached()) {
            this.getView().hideLoading();
            this.getView().showError(errorStr, textStr, false);
        }
    }

    /**
     * Even a 200 response reaches the view as the generic error with the default text, since
     * checkResponseCode returns normally for it. For 202 the session title and timeout text are
     * shown with the flag true; for 209 the generic title is paired with the response's own text.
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
     * Only exactly 200 counts as success, the same single code checkResponseCode accepts.
     */
    public boolean isSuccess(ApiResponse apiResponse) {
        return apiResponse.getCode() == 200;
    }

    public void ignoreDisposable(Disposable disposable) {
        fetcher.ignoreDisposable(disposable);
    }

    @CallSuper
    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        fetcher.clear();
    }
}
