/*
 * Presenter base that hands every API call to an injected request manager and returns the
 * Disposable it gives back. It can cancel all pending requests, and it clears the manager when the
 * presenter is destroyed.
 */
package jp.selrerex.msteam.presentation.base;

import android.support.annotation.CallSuper;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.data.RequestResultListener;

public class MSTBaseApiPresenter<VIEW extends MvpView> extends BasePresenter<VIEW> {

    @Inject
    RequestManager fetcher;

    public <TYPE> io.reactivex.disposables.Disposable fetch(Observable<TYPE> source, RequestResultListener<TYPE> listener) {
        return fetcher.fetch(source, listener);
    }


    public void cancelAllRequest() {
        fetcher.cancelAllRequest();
    }
    @CallSuper
    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // The parent teardown runs first, and then the request manager is cleared.
        fetcher.clear();
    }
}
