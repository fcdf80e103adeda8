/*
 * Runs Rx requests off the main thread and reports each request's start, success or error to a
 * listener. Every subscription is kept in one injected CompositeDisposable. fetch subscribes at
 * once. cancelAllRequestAva clears the container, after which the cleared requests deliver no
 * further callbacks to their listeners.
 */
package jp.selrerex.android.renew.addressbook.request;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.selrerex.android.renew.core.data.RequestResultListener;

@Singleton
public class RequestManager {
    private CompositeDisposable disposable;

    @Inject
    public RequestManager(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so later fetch
     * calls still work. dispose() would reject every later add.
     */
    public void cancelAllRequestAva() {
        disposable.clear();
    }

    public <T> void fetch(Observable<T> observable, final RequestResultListener<T> resultListener) {
        // Work runs on the io scheduler and results come back on the Android main thread. The
        // returned Disposable is added to the container so that clearing it cancels this request.
        disposable.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    // Fires when the subscription is made, before any success or error callback
                    // for this request.
                    resultListener.onRequestStart();
                }
            })
            .subscribe(new Consumer<T>() {
                           @Override
                           public void accept(T avatarResponse) {
                               resultListener.onRequestSuccess(avatarResponse);
                           }
                       },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The stack trace is printed first, then the error is forwarded. For a
                        // given emission, the listener receives either a success value or this
                        // error, never both.
                        e.printStackTrace();
                        resultListener.onRequestError(e);
                    }
                }));
    }
}
