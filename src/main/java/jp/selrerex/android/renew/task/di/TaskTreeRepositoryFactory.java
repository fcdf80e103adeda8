/*
 * Supplies TaskTreeRepository objects by calling TaskRepositoryModule. get() rejects a null
 * result, while the static proxy passes the module's value through unchecked.
 */
package jp.selrerex.android.renew.task.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import jp.selrerex.android.renew.task.remote.TaskTreeRepository;

public final class TaskTreeRepositoryFactory implements Factory<TaskTreeRepository> {
	private final TaskRepositoryModule module;

	public TaskTreeRepositoryFactory(TaskRepositoryModule module) {
		this.module = module;
	}

	public static Factory<TaskTreeRepository> create(TaskRepositoryModule module) {
		return new TaskTreeRepositoryFactory(module);
	}

	public static TaskTreeRepository proxyProvideTaskTreeRepository(TaskRepositoryModule instance) {
		return instance.provideTaskTreeRepository();
	}

	@Override
	public TaskTreeRepository get() {
		// provideTaskTreeRepository constructs a new TaskTreeRepositoryImpl on each call, so every
		// get() returns a separate object. A null result throws with the message below.
		return checkNotNull(module.provideTaskTreeRepository(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
