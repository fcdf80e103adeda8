/*
 * Types the task screen's view as a LoadingView with no added methods.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface TaskView extends LoadingView {
}
