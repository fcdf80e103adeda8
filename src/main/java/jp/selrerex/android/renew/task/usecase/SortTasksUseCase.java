/*
 * Orders a task list with TaskComparator and emits the sorted result as one new list through a
 * Single.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.SingleFilterUseCase;
import jp.selrerex.android.renew.task.date.TaskComparator;
import jp.selrerex.common.data.task.TaskItem;

public class SortTasksUseCase extends SingleFilterUseCase<TaskItem> {

    @Inject
    public SortTasksUseCase(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    @Override
    protected Single<List<TaskItem>> buildSingleObservable(List<TaskItem> param) {
        // toSortedList collects every item before sorting, and the sort is stable, so tasks the
        // comparator treats as equal keep their input order. An empty input gives an empty list.
        return Observable.fromIterable(param).toSortedList(new TaskComparator());
    }
}
