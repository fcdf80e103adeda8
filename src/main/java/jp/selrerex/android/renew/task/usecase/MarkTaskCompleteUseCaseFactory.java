/*
 * Factory that creates a MarkTaskCompleteUseCase on each get(). It reads a CompositeDisposable and
 * a TaskWriter from its two providers only at that moment, not at construction. The static create
 * method builds the factory from the same two providers.
 */
package jp.selrerex.android.renew.task.usecase;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import jp.selrerex.android.renew.task.remote.TaskWriter;

public final class MarkTaskCompleteUseCaseFactory implements Factory<MarkTaskCompleteUseCase> {
  private final javax.inject.Provider<CompositeDisposable> compositeDisposableProvider;
  private final javax.inject.Provider<TaskWriter> modifyTaskRepositoryProvider;

  public MarkTaskCompleteUseCaseFactory(
      javax.inject.Provider<CompositeDisposable> compositeDisposableProvider,
      javax.inject.Provider<TaskWriter> modifyTaskRepositoryProvider) {
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.modifyTaskRepositoryProvider = modifyTaskRepositoryProvider;
  }

  @Override
  public MarkTaskCompleteUseCase get() {
    // Nothing is cached here: each get() calls both providers and the constructor again, so
    // repeated calls return distinct use-case instances.
    return new MarkTaskCompleteUseCase(
        compositeDisposableProvider.get(), modifyTaskRepositoryProvider.get());
  }

  public static Factory<MarkTaskCompleteUseCase> create(
      javax.inject.Provider<CompositeDisposable> compositeDisposableProvider,
      javax.inject.Provider<TaskWriter> modifyTaskRepositoryProvider) {
    return new MarkTaskCompleteUseCaseFactory(
        compositeDisposableProvider, modifyTaskRepositoryProvider);
  }
}
