/*
 * Runs a Single that a subclass builds from a list, subscribing on the io scheduler and delivering
 * the result on the Android main thread to the given observer. Each subscription is added to the
 * shared CompositeDisposable and also kept as the current one, so it can be cancelled alone or
 * together with everything else in the container.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class SingleFilterUseCase<T> {
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;

    public SingleFilterUseCase(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    protected abstract Single<List<T>> buildSingleObservable(List<T> data);

    public void filterExecute(List<T> data, DisposableSingleObserver<List<T>> SingleUseCaseSubscriber) {
        disposable = buildSingleObservable(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SingleUseCaseSubscriber);
        compositeDisposable.add(disposable);
    }

    /**
     * Only the most recent subscription is kept here, so a run started before the last
     * filterExecute can be cancelled only through the container.
     */
    public void cancelCurrentRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
