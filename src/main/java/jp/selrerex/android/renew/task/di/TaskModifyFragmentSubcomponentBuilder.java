/*
 * Builder that receives the TaskModifyFragment to inject and then creates
 * TaskModifyFragmentSubcomponent.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;

@Subcomponent.Builder
public abstract class TaskModifyFragmentSubcomponentBuilder extends AndroidInjector.Builder<TaskModifyFragment>{
}
