/*
 * Subscribes caller-supplied RxJava Observables and reports their progress to a
 * RequestResultListener: onRequestStart at subscription, onRequestSuccess for each emitted item
 * and onRequestError on failure, while completion is not reported. The three fetch methods add
 * their subscriptions to the one injected CompositeDisposable, so cancelAllRequest stops every
 * pending request at once. They differ only in threading. fetch runs upstream work on the io
 * scheduler and delivers on the Android main thread. fetchQueue runs upstream work on this
 * instance's single-thread scheduler and also delivers on the main thread. backgroundFetch never
 * moves delivery to the main thread.
 */
package jp.selrerex.android.renew.mail.fetch;

import io.reactivex.Scheduler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;

public class RequestFetcher {
    /**
     * Each RequestFetcher has its own single executor thread, so the subscription work of
     * fetchQueue calls on this instance runs one at a time, in the order submitted. A source that
     * blocks while subscribed holds back the later ones until it finishes.
     */
    private Scheduler singleThreadScheduler
            = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * All three fetch methods share this container. If it has been disposed rather than cleared,
     * RxJava's add disposes each new subscription at once, and that request's listener gets no
     * callbacks.
     */
    private CompositeDisposable disposable;

    /**
     * Constructor
     * @param compositeDisposable 購読をまとめて管理するDisposable
     */
    @Inject
    public RequestFetcher(CompositeDisposable compositeDisposable) {
        this.disposable = compositeDisposable;
    }

    /**
     * バックグランドでのフェッチ処理
     * @param observable リクエスト
     * @param resultListener レスポンスハンドラ
     * @param <T> リクエストJavaBeanクラス
     */
    public <T> void backgroundFetch(Observable<T> observable,
                                    RequestResultListener<T> resultListener) {
        // There is no observeOn here, so onRequestSuccess and onRequestError run on whatever
        // thread the source emits on. Listeners that update views must switch threads themselves.
        // Because doOnSubscribe sits below subscribeOn, onRequestStart runs synchronously on the
        // thread that calls backgroundFetch.
        disposable.add(observable
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable)
                            throws Exception {
                        resultListener.onRequestStart();
                    }
                })
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T value) {
                        resultListener.onRequestSuccess(value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Supplying an error consumer keeps a failure from reaching RxJava's
                        // global handler as OnErrorNotImplementedException. The trace is printed
                        // before the listener is told.
                        throwable.printStackTrace();
                        resultListener.onRequestError(throwable);
                    }
                }));
    }

    /**
     * リクエストの中断
     */
    public void cancelAllRequest() {
        // clear disposes every subscription added so far, so their listeners receive nothing
        // further, but unlike dispose it leaves the container usable for later fetches.
        disposable.clear();
    }

    /**
     * フェッチ処理
     * @param observable リクエスト
     * @param resultListener レスポンスハンドラ
     * @param <T> リクエストJavaBeanクラス
     */
    public <T> void fetch(Observable<T> observable,
                          RequestResultListener<T> resultListener) {
        // onRequestStart fires on the caller's thread when subscribe runs, while success and error
        // callbacks are posted to the main thread after the io-scheduler work emits.
        disposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d)
                            throws Exception {
                        resultListener.onRequestStart();
                    }
                })
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T value) {
                        resultListener.onRequestSuccess(value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        resultListener.onRequestError(throwable);
                    }
                }));
    }

    /**
     * Fetch queue.
     * フェッチキュー
     *
     * @param observable    the observable リクエスト
     * @param resultListener the result listener レスポンスハンドラ
     * @param <T>           the type parameter リクエストJavaBeanクラス
     */
    public <T> void fetchQueue(Observable<T> observable,
                               RequestResultListener<T> resultListener) {
        // Delivery is the same as in fetch, but upstream work goes to singleThreadScheduler, so
        // requests queued through this instance never run in parallel with each other.
        disposable.add(observable
                .subscribeOn(singleThreadScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d)
                            throws Exception {
                        resultListener.onRequestStart();
                    }
                })
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T value) {
                        resultListener.onRequestSuccess(value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        resultListener.onRequestError(throwable);
                    }
                }));
    }
}
