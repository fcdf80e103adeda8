/*
 * Builds MemoPresenter instances. get() calls the no-argument constructor and then sets the
 * CompositeDisposable from its provider through BaseApiPresenterV2's members injector, so every
 * presenter it returns already holds a disposable container.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;

public final class MemoPresenter_Factory implements Factory<MemoPresenter> {
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public MemoPresenter_Factory(Provider<CompositeDisposable> compositeDisposableProvider) {
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public MemoPresenter get() {
        MemoPresenter memoPresenter = new MemoPresenter();
        BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(memoPresenter, this.compositeDisposableProvider.get());
        return memoPresenter;
    }

    public static Factory<MemoPresenter> create(Provider<CompositeDisposable> compositeDisposableProvider) {
        return new MemoPresenter_Factory(compositeDisposableProvider);
    }

    /**
     * Only constructs the presenter; the caller must inject the CompositeDisposable itself.
     */
    public static MemoPresenter newMemoPresenter() {
        return new MemoPresenter();
    }
}
