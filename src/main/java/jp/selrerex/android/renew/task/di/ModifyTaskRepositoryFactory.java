/*
 * Supplies TaskWriter objects to Dagger by calling TaskRepositoryModule. get() rejects a null
 * result, but the static proxy method returns whatever the module gives without that check.
 */
package jp.selrerex.android.renew.task.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import jp.selrerex.android.renew.task.remote.TaskWriter;

public final class ModifyTaskRepositoryFactory implements Factory<TaskWriter> {
	private final TaskRepositoryModule module;

	public ModifyTaskRepositoryFactory(TaskRepositoryModule module) {
		this.module = module;
	}

	public static Factory<TaskWriter> create(TaskRepositoryModule module) {
		return new ModifyTaskRepositoryFactory(module);
	}

	public static TaskWriter proxyProvideModifyTaskRepository(TaskRepositoryModule instance) {
		return instance.provideModifyTaskRepository();
	}

	@Override
	public TaskWriter get() {
		// Each call runs the module's provider again, and that provider constructs a new
		// ModifyTaskRepositoryImpl, so every get() returns a distinct writer. A null return throws
		// with the message below.
		return checkNotNull(module.provideModifyTaskRepository(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
