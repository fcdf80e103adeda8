/*
 * Builds TaskListPresenter instances for Dagger from seven providers. get takes a fresh value from
 * each of the six use-case providers and passes them to the constructor in its parameter order. It
 * then injects a CompositeDisposable into the new presenter through the base class's members
 * injector before returning it. create wraps the providers in a new factory, and
 * newTaskListPresenter calls the constructor directly without that injection step.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.FilterIncompleteTasksUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteUseCase;
import jp.selrerex.android.renew.task.usecase.SortTasksUseCase;
import jp.selrerex.android.renew.task.usecase.TaskInsertIndexFinder;

public final class TaskListPresenterFactory implements Factory<TaskListPresenter> {
    private final Provider<GetTaskListUseCase> taskListUseCaseProvider;

    private final Provider<FilterIncompleteTasksUseCase> filterTaskUseCaseProvider;

    private final Provider<TaskInsertIndexFinder> insertItemUseCaseProvider;

    private final Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider;

    private final Provider<SortTasksUseCase> sortingTaskUseCaseProvider;

    private final Provider<MarkTaskCompleteUseCase> updateTaskCompleteStatusUseCaseProvider;

    /**
     * Used only by the member injection step in get, not by the constructor.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public TaskListPresenterFactory(Provider<GetTaskListUseCase> taskListUseCaseProvider, Provider<FilterIncompleteTasksUseCase> filterTaskUseCaseProvider, Provider<TaskInsertIndexFinder> insertItemUseCaseProvider, Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider, Provider<SortTasksUseCase> sortingTaskUseCaseProvider, Provider<MarkTaskCompleteUseCase> updateTaskCompleteStatusUseCaseProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.taskListUseCaseProvider = taskListUseCaseProvider;
        this.filterTaskUseCaseProvider = filterTaskUseCaseProvider;
        this.insertItemUseCaseProvider = insertItemUseCaseProvider;
        this.deleteTaskUseCaseProvider = deleteTaskUseCaseProvider;
        this.sortingTaskUseCaseProvider = sortingTaskUseCaseProvider;
        this.updateTaskCompleteStatusUseCaseProvider = updateTaskCompleteStatusUseCaseProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public TaskListPresenter get() {
        // Each call to get asks every provider again, so whether use cases are shared depends on
        // their own bindings, not on this factory.
        TaskListPresenter instance = newTaskListPresenter(taskListUseCaseProvider.get(), filterTaskUseCaseProvider.get(), insertItemUseCaseProvider.get(), deleteTaskUseCaseProvider.get(), sortingTaskUseCaseProvider.get(), updateTaskCompleteStatusUseCaseProvider.get());
        // Member injection runs after construction, so the disposable is not yet set while the
        // constructor runs.
        BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
        return instance;
    }

    /**
     * Returns the factory typed as Factory, taking the providers in the same order as the
     * constructor.
     */
    public static Factory<TaskListPresenter> create(Provider<GetTaskListUseCase> taskListUseCaseProvider, Provider<FilterIncompleteTasksUseCase> filterTaskUseCaseProvider, Provider<TaskInsertIndexFinder> insertItemUseCaseProvider, Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider, Provider<SortTasksUseCase> sortingTaskUseCaseProvider, Provider<MarkTaskCompleteUseCase> updateTaskCompleteStatusUseCaseProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new TaskListPresenterFactory(taskListUseCaseProvider, filterTaskUseCaseProvider, insertItemUseCaseProvider, deleteTaskUseCaseProvider, sortingTaskUseCaseProvider, updateTaskCompleteStatusUseCaseProvider, compositeDisposableProvider);
    }

    /**
     * Proxies {@link TaskListPresenter#TaskListPresenter(GetTaskListUseCase, FilterIncompleteTasksUseCase, TaskInsertIndexFinder, DeleteTaskUseCase, SortTasksUseCase, MarkTaskCompleteUseCase)}.
     */
    public static TaskListPresenter newTaskListPresenter(GetTaskListUseCase getTaskListUseCase, FilterIncompleteTasksUseCase filterTaskUseCase, TaskInsertIndexFinder insertItemUseCase, DeleteTaskUseCase deleteTaskUseCase, SortTasksUseCase sortingTaskUseCase, MarkTaskCompleteUseCase updateTaskCompleteStatusUseCase) {
        // Skips member injection, so no CompositeDisposable is set on the presenter through this
        // path.
        return new TaskListPresenter(getTaskListUseCase, filterTaskUseCase, insertItemUseCase, deleteTaskUseCase, sortingTaskUseCase, updateTaskCompleteStatusUseCase);
    }
}
