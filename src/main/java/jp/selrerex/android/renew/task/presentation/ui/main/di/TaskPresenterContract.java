/*
 * Narrows the generic Presenter to TaskView without adding methods.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface TaskPresenterContract extends Presenter<TaskView> {
}
