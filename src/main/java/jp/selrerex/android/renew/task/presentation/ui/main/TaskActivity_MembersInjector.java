/*
 * Fills the injectable fields of a TaskActivity from three Providers captured at construction.
 * injectMembers asks each provider for a value and writes it in a fixed order. The support
 * fragment injector goes in through BaseActivityMembersInjector, then the
 * dumpToIgnoreCompiledError value through ModernMenuBaseActivity_MembersInjector, then the
 * TaskPresenter directly. create is a static factory that does the same as the constructor.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity_MembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter;

public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<TaskPresenter> taskPresenterProvider;

  public TaskActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskPresenter> taskPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.taskPresenterProvider = taskPresenterProvider;
  }

  public static MembersInjector<TaskActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskPresenter> taskPresenterProvider) {
    return new TaskActivity_MembersInjector(
        supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, taskPresenterProvider);
  }

  /**
   * Each call pulls a fresh get() from every provider; whether the same object comes back each
   * time depends on how Dagger scoped that binding.
   */
  @Override
  public void injectMembers(TaskActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    ModernMenuBaseActivity_MembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectTaskPresenter(instance, taskPresenterProvider.get());
  }

  /**
   * Plain field assignment with no null check, so taskPresenter on TaskActivity must be reachable
   * from this package; static so it can run without an injector instance.
   */
  public static void injectTaskPresenter(TaskActivity instance, TaskPresenter taskPresenter) {
    instance.taskPresenter = taskPresenter;
  }
}
