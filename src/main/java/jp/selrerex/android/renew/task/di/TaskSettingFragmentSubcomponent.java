/*
 * Fragment-scoped subcomponent that injects TaskSettingFragment with TaskSettingModule's bindings.
 * FragmentScoped objects are shared within one instance of it.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingModule;

@Subcomponent(modules = {TaskSettingModule.class})
@FragmentScoped
public interface TaskSettingFragmentSubcomponent
        extends AndroidInjector<TaskSettingFragment> {
}
