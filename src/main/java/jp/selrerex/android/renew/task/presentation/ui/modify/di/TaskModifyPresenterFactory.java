/*
 * Dagger factory for TaskModifyPresenter. get builds the presenter through its constructor with
 * the delete, create and update use cases from their providers, then injects a CompositeDisposable
 * into the field declared by BaseApiPresenterV2. Construction must come first because the field
 * injection needs an existing instance. Each call to get makes a new presenter; this factory keeps
 * no instance itself. create wraps four providers into a factory, and newTaskModifyPresenter runs
 * the constructor alone without the field injection.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
import jp.selrerex.android.renew.task.usecase.CreateTaskUseCase;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskUseCase;

public final class TaskModifyPresenterFactory implements Factory<TaskModifyPresenter> {
  private final Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider;
  private final Provider<CreateTaskUseCase> createTaskUseCaseProvider;
  private final Provider<UpdateTaskUseCase> updateTaskUseCaseProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TaskModifyPresenterFactory(
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<CreateTaskUseCase> createTaskUseCaseProvider,
      Provider<UpdateTaskUseCase> updateTaskUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.deleteTaskUseCaseProvider = deleteTaskUseCaseProvider;
    this.createTaskUseCaseProvider = createTaskUseCaseProvider;
    this.updateTaskUseCaseProvider = updateTaskUseCaseProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override public TaskModifyPresenter get() {
    TaskModifyPresenter instance =
        newTaskModifyPresenter(deleteTaskUseCaseProvider.get(), createTaskUseCaseProvider.get(), updateTaskUseCaseProvider.get());
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }

  public static Factory<TaskModifyPresenter> create(
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<CreateTaskUseCase> createTaskUseCaseProvider,
      Provider<UpdateTaskUseCase> updateTaskUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TaskModifyPresenterFactory(
        deleteTaskUseCaseProvider,
        createTaskUseCaseProvider,
        updateTaskUseCaseProvider,
        compositeDisposableProvider);
  }

  /**
   * Builds a presenter without its CompositeDisposable; get adds it afterwards.
   */
  public static TaskModifyPresenter newTaskModifyPresenter(
      DeleteTaskUseCase deleteTaskUseCase,
      CreateTaskUseCase createTaskUseCase,
      UpdateTaskUseCase updateTaskUseCase) {
    return new TaskModifyPresenter(deleteTaskUseCase, createTaskUseCase, updateTaskUseCase);
  }
}
