/*
 * Keeps only the tasks whose isComplete() is false, in their input order, and emits them as one
 * list through a Single.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.SingleFilterUseCase;
import jp.selrerex.common.data.task.TaskItem;

public class FilterIncompleteTasksUseCase extends SingleFilterUseCase<TaskItem> {

    @Inject
    public FilterIncompleteTasksUseCase(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    @Override
    protected Single<List<TaskItem>> buildSingleObservable(List<TaskItem> param) {
       // toList emits once the source ends. For example, [done A, open B, open C] yields [B, C],
       // and an empty input yields an empty list.
       return Observable.fromIterable(param).filter(taskItem -> !taskItem.isComplete()).toList();
    }

}
