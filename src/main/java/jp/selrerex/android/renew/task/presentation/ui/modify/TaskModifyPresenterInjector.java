/*
 * Injects a TaskModifyFragment's dependencies from three providers. create() and the constructor
 * only store the providers, and nothing is fetched until injectMembers runs. That method calls
 * get() on each provider once per fragment. It hands the first two values to the supertype
 * injectors for childFragmentInjector and dumpToIgnoreCompiledError, then sets taskModifyPresenter
 * directly.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenter;

public final class TaskModifyPresenterInjector
    implements MembersInjector<TaskModifyFragment> {
  /**
   * Providers are held instead of values, so each injection gets whatever the provider returns at
   * that moment. That may be a new or a shared instance, depending on the provider's scope.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<TaskModifyPresenter> taskModifyPresenterProvider;

  public TaskModifyPresenterInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskModifyPresenter> taskModifyPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.taskModifyPresenterProvider = taskModifyPresenterProvider;
  }

  public static MembersInjector<TaskModifyFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskModifyPresenter> taskModifyPresenterProvider) {
    return new TaskModifyPresenterInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        taskModifyPresenterProvider);
  }

  /**
   * Static, so this one field can be set without building a whole injector. It stores the argument
   * as is, including null.
   */
  public static void injectTaskModifyPresenter(
      TaskModifyFragment instance, TaskModifyPresenter taskModifyPresenter) {
    instance.taskModifyPresenter = taskModifyPresenter;
  }

  @Override
  public void injectMembers(TaskModifyFragment instance) {
    // Supertype members are injected first, following the class hierarchy, so the fragment's own
    // presenter is set last.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectTaskModifyPresenter(instance, taskModifyPresenterProvider.get());
  }
}
