/*
 * Runs RxJava requests with upstream work on the io scheduler and results on the Android main
 * thread, and reports start, success and error to a RequestResultListener. Every fetch overload
 * subscribes at once and adds the subscription to the CompositeDisposable passed to the
 * constructor, so cancelAllRequest stops every request still held there. ignoreDisposable takes
 * one entry out of that set. The Observable overload is the only one that hands its Disposable
 * back for that purpose.
 */
package jp.selrerex.android.renew.core.data;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * リクエスト管理を行うクラス.
 */
@Singleton
public class RequestManager {
    /**
     * Holds the Disposable of each started request until cancelAllRequest or ignoreDisposable
     * removes it.
     */
    private CompositeDisposable disposable;

    @Inject
    public RequestManager(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public void clear() {

    }

    /**
     * 全てのリクエストをキャンセルする.
     */
    public void cancelAllRequest() {
        // clear disposes every held request and empties the set but, unlike dispose, leaves it
        // open, so requests started afterwards are still tracked and cancellable.
        disposable.clear();
    }

    /**
     * 特定のリクエストを一括キャンセルの対象から外す(リクエスト自体は破棄しない)
     *
     * @param subscription リクエスト
     */
    public void ignoreDisposable(Disposable subscription) {
        // Null is skipped; delete removes the entry without disposing it, so the request still
        // reaches its listener but cancelAllRequest no longer stops it.
        if (subscription != null) {
            disposable.delete(subscription);
        }
    }

    /**
     * The Single emits once, so after onRequestStart the listener gets at most one of
     * onRequestSuccess or onRequestError. onRequestStart runs from doOnSubscribe inside this
     * subscribe call, on the caller's thread, before the io work begins. The later callbacks land
     * on the main thread because observeOn follows subscribeOn.
     */
    public <T> void fetch(Single<T> observable, final RequestResultListener<T>
            listener) {
        disposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable subscription) throws Exception {
                        listener.onRequestStart();
                    }

                }).subscribe(new Consumer<T>() {

                    @Override
                    public void accept(T result) throws Exception {
                        listener.onRequestSuccess(result);

                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onRequestError(throwable);
                    }

                }));
    }

    public <T> Disposable fetch(
            Observable<T> observable,
            final RequestResultListener<T> listener) {
        // Unlike the Single overload, onRequestSuccess runs once per emitted item and completion
        // is not forwarded, so the listener cannot tell the last item from the rest; errors are
        // printed before being forwarded.
        Disposable subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable subscription) throws Exception {
                        listener.onRequestStart();
                    }

                }).subscribe(new Consumer<T>() {

                    @Override
                    public void accept(T result) throws Exception {
                        listener.onRequestSuccess(result);

                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        listener.onRequestError(throwable);
                    }

                });
        // Tracked and also returned, so the caller can later pass it to ignoreDisposable or
        // dispose it alone.
        disposable.add(subscription);
        return subscription;
    }

    /**
     * Completion reaches the listener as onRequestSuccess with null, as T is unused, and errors
     * as onRequestError.
     */
    public <T> void fetch(
            final Completable completable,
            final RequestResultListener<T> listener) {
        disposable.add(completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable subscription) throws Exception {
                        listener.onRequestStart();
                    }

                }).subscribe(new Action() {

                    @Override
                    public void run() throws Exception {
                        listener.onRequestSuccess(null);

                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onRequestError(throwable);

                    }
                }));

    }

    /**
     * Here doOnSubscribe gets a Reactive Streams Subscription rather than a Disposable. This
     * subscribe requests items without bound, and as with Observable, onRequestSuccess runs per
     * item and completion is dropped.
     */
    public <T> void fetch(Flowable<T> flowable, final RequestResultListener<T>
            listener) {
        disposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {

                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        listener.onRequestStart();
                    }

                }).subscribe(new Consumer<T>() {

                    @Override
                    public void accept(T result) throws Exception {
                        listener.onRequestSuccess(result);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onRequestError(throwable);
                    }

                }));
    }

}
