/*
 * Subcomponent that injects TaskLeftMenuFragment with LeftMenuModule's bindings. It carries
 * ActivityScope, so objects of that scope are shared within one instance of it.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuModule;

@Subcomponent(modules = {LeftMenuModule.class})
@ActivityScope
public interface TaskLeftMenuFragmentSubcomponent
        extends AndroidInjector<TaskLeftMenuFragment> {
}
