/*
 * Fragment-scoped subcomponent that injects TaskModifyFragment with TaskModifyModule's bindings.
 * Each instance of it holds its own FragmentScoped objects.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyModule;

@Subcomponent(modules = {TaskModifyModule.class})
@FragmentScoped
public interface TaskModifyFragmentSubcomponent
        extends AndroidInjector<TaskModifyFragment> {
}
