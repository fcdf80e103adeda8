/*
 * Builder Dagger uses to create TaskActivitySubcomponent, once it has received the TaskActivity to
 * inject.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

@Subcomponent.Builder
public abstract class TaskActivitySubcomponentBuilder extends AndroidInjector.Builder<TaskActivity>{
}
