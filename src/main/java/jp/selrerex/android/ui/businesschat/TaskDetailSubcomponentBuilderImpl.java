/*
 * Collects the TaskDetailFragment that a TaskDetailFragmentSubcomponent is built for, then creates
 * the subcomponent bound to the parent component. seedInstance must be called with a non-null
 * fragment before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;

final class TaskDetailSubcomponentBuilderImpl extends TaskDetailFragmentSubcomponentBuilder {
	final DaggerBusinessChatComponent component;

	private TaskDetailFragment seedInstance;

	TaskDetailSubcomponentBuilderImpl(DaggerBusinessChatComponent daggerBusinessChatComponent) {
		this.component = daggerBusinessChatComponent;
	}

	@Override
	public TaskDetailFragmentSubcomponent build() {
		// Guards build against running without a seed; the message names the fragment class by its
		// canonical name.
		if (seedInstance == null) {
			throw new IllegalStateException(TaskDetailFragment.class.getCanonicalName() + " must be set");
		}
		return new TaskDetailSubcomponentImpl(component, this);
	}

	@Override
	public void seedInstance(TaskDetailFragment taskDetailFragment) {
		this.seedInstance = Preconditions.checkNotNull(taskDetailFragment);
	}

}
