/*
 * Supplies TaskReader objects by calling TaskRepositoryModule. get() rejects a null result, while
 * the static proxy returns the module's value unchecked.
 */
package jp.selrerex.android.renew.task.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import jp.selrerex.android.renew.task.remote.TaskReader;

public final class TaskRepositoryFactory implements Factory<TaskReader> {
	private final TaskRepositoryModule module;

	public TaskRepositoryFactory(TaskRepositoryModule module) {
		this.module = module;
	}

	public static Factory<TaskReader> create(TaskRepositoryModule module) {
		return new TaskRepositoryFactory(module);
	}

	public static TaskReader proxyProvideTaskRepository(TaskRepositoryModule instance) {
		return instance.provideTaskRepository();
	}

	@Override
	public TaskReader get() {
		// provideTaskRepository constructs a new TaskRepositoryImpl on each call, so every get()
		// yields a distinct reader. A null result throws with the message below.
		return checkNotNull(module.provideTaskRepository(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
