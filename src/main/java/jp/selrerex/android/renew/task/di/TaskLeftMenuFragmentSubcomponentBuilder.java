/*
 * Builder that takes the TaskLeftMenuFragment to inject and then creates
 * TaskLeftMenuFragmentSubcomponent for it.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;

@Subcomponent.Builder
public abstract class TaskLeftMenuFragmentSubcomponentBuilder extends AndroidInjector.Builder<TaskLeftMenuFragment>{
}
