/*
 * Runs an Observable that a subclass builds from parameters, subscribing on the io scheduler and
 * delivering results on the Android main thread to the given observer. Each subscription goes into
 * the shared CompositeDisposable and is also kept as the current one for cancelCurrentRequest.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class UseCase<Response, Params> {
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;

    public UseCase(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    protected abstract Observable<Response> buildUseCaseObservable(Params params);

    public void execute(Params params, DisposableObserver<Response> UseCaseSubscriber) {
        disposable = buildUseCaseObservable(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(UseCaseSubscriber);
        compositeDisposable.add(disposable);
    }

    /**
     * Only the latest subscription is disposed; earlier ones remain reachable only through the
     * container.
     */
    public void cancelCurrentRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
