/*
 * Builds a MemoListPresenter in two steps: the constructor takes the list and delete use cases,
 * then compositeDisposable is set through the base presenter's injector. Each get call queries all
 * three providers once and returns a new presenter.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;

public final class MemoListPresenter_Factory implements Factory<MemoListPresenter> {
  private final Provider<GetMemoListUseCase> memoListUseCaseProvider;
  private final Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public MemoListPresenter_Factory(
      Provider<GetMemoListUseCase> memoListUseCaseProvider,
      Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.memoListUseCaseProvider = memoListUseCaseProvider;
    this.deleteMemoUseCaseProvider = deleteMemoUseCaseProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MemoListPresenter get() {
    MemoListPresenter instance =
        newMemoListPresenter(memoListUseCaseProvider.get(), deleteMemoUseCaseProvider.get());
    // This is set after construction, so compositeDisposable is still unset while the presenter
    // constructor runs.
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }

  /**
   * Only wraps the constructor; no provider is queried until get.
   */
  public static Factory<MemoListPresenter> create(
      Provider<GetMemoListUseCase> memoListUseCaseProvider,
      Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new MemoListPresenter_Factory(memoListUseCaseProvider, deleteMemoUseCaseProvider, compositeDisposableProvider);
  }

  /**
   * Calls only the constructor, so a presenter made here has no compositeDisposable until
   * something sets it.
   */
  public static MemoListPresenter newMemoListPresenter(GetMemoListUseCase listUseCase,
      DeleteMemoUseCase deleteMemoUseCase) {
    return new MemoListPresenter(listUseCase, deleteMemoUseCase);
  }
}
