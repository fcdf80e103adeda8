/*
 * Builds MemoModifyPresenter for the dependency graph. get pulls the three use cases from their
 * providers and passes them to the constructor in delete, update, create order. It then injects a
 * CompositeDisposable into the base presenter's field before returning. Each get call builds a new
 * presenter.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
import jp.selrerex.android.renew.memo.usecase.CreateMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoUseCase;

public final class MemoModifyPresenter_Factory implements Factory<MemoModifyPresenter> {
  private final Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider;
  private final Provider<UpdateMemoUseCase> updateMemoUseCaseProvider;
  private final Provider<CreateMemoUseCase> createMemoUseCaseProvider;
  /**
   * This value is not a constructor argument; it fills a field declared on BaseApiPresenterV2
   * through that class's members injector.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public MemoModifyPresenter_Factory(
      Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider,
      Provider<UpdateMemoUseCase> updateMemoUseCaseProvider,
      Provider<CreateMemoUseCase> createMemoUseCaseProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.deleteMemoUseCaseProvider = deleteMemoUseCaseProvider;
    this.updateMemoUseCaseProvider = updateMemoUseCaseProvider;
    this.createMemoUseCaseProvider = createMemoUseCaseProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MemoModifyPresenter get() {
    MemoModifyPresenter instance =
        newMemoModifyPresenter(
            deleteMemoUseCaseProvider.get(),
            updateMemoUseCaseProvider.get(),
            createMemoUseCaseProvider.get());
    // The field is set on the finished object, so this step must come after construction.
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(
        instance, compositeDisposableProvider.get());
    return instance;
  }

  /**
   * Wraps the four providers; none of them is queried until get runs.
   */
  public static Factory<MemoModifyPresenter> create(
      Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider,
      Provider<UpdateMemoUseCase> updateMemoUseCaseProvider,
      Provider<CreateMemoUseCase> createMemoUseCaseProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new MemoModifyPresenter_Factory(
        deleteMemoUseCaseProvider,
        updateMemoUseCaseProvider,
        createMemoUseCaseProvider,
        compositeDisposableProvider);
  }

  /**
   * Constructs the presenter only; unlike get, it does not inject the CompositeDisposable.
   */
  public static MemoModifyPresenter newMemoModifyPresenter(
      DeleteMemoUseCase deleteMemoUseCase,
      UpdateMemoUseCase updateMemoUseCase,
      CreateMemoUseCase createMemoUseCase) {
    return new MemoModifyPresenter(deleteMemoUseCase, updateMemoUseCase, createMemoUseCase);
  }
}
