/*
 * Binds the reader, writer and tree repository interfaces to their implementations. Each provider
 * is unscoped and builds a new object on every request, and the three factory classes call these
 * methods.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.task.repository.ModifyTaskRepositoryImpl;
import jp.selrerex.android.renew.task.repository.TaskRepositoryImpl;
import jp.selrerex.android.renew.task.repository.TaskTreeRepositoryImpl;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.android.renew.task.remote.TaskTreeRepository;
import jp.selrerex.android.renew.task.remote.TaskWriter;

@Module
public class TaskRepositoryModule {
    /**
     * The reader and writer implementations have no fields, so a new instance per request costs
     * only an allocation.
     */
    @Provides
    TaskReader provideTaskRepository() {
        return new TaskRepositoryImpl();
    }

    @Provides
    TaskWriter provideModifyTaskRepository() {
        return new ModifyTaskRepositoryImpl();
    }

    @Provides
    TaskTreeRepository provideTaskTreeRepository() {
        return new TaskTreeRepositoryImpl();
    }

}
