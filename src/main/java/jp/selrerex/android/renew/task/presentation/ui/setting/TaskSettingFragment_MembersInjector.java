/*
 * Fills a TaskSettingFragment's injected fields from three providers: the child-fragment injector,
 * a CompiledErrorDump and the TaskSettingPresenter. The constructor and create only store the
 * providers. injectMembers then asks each provider for a value and writes it into the fragment,
 * using the base-class injectors for the first two fields and the local setter for the presenter.
 * Because initPresenter returns the injected field, injectMembers must have run on a fragment
 * before its presenter is read.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenter;

public final class TaskSettingFragment_MembersInjector implements MembersInjector<TaskSettingFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

    private final Provider<TaskSettingPresenter> taskSettingPresenterProvider;

    public TaskSettingFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                               Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
                                               Provider<TaskSettingPresenter> taskSettingPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.taskSettingPresenterProvider = taskSettingPresenterProvider;
    }

    /**
     * Returns a new injector that wraps the same three providers, exactly as the constructor does.
     */
    public static MembersInjector<TaskSettingFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                                  Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
                                                  Provider<TaskSettingPresenter> taskSettingPresenterProvider) {
        return new TaskSettingFragment_MembersInjector(
                childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, taskSettingPresenterProvider
        );
    }

    /**
     * Writes the package-private field directly, which Java only allows because this class is in
     * the fragment's package.
     */
    public static void injectTaskSettingPresenter(
            TaskSettingFragment instance, TaskSettingPresenter taskSettingPresenter) {
        instance.taskSettingPresenter = taskSettingPresenter;
    }

    @Override
    public void injectMembers(TaskSettingFragment instance) {
        // The two base-class fields are set first, then the presenter. Each provider's get is
        // called once per injection, so a provider that builds new objects gives every fragment
        // its own.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                instance, dumpToIgnoreCompiledErrorProvider.get());
        injectTaskSettingPresenter(instance, taskSettingPresenterProvider.get());
    }
}
