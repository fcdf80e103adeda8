/*
 * Base for task-screen fragments hosted by TaskActivity. When the view is created it asks the
 * subclass for a toolbar holder and puts that holder's view into the host activity before the
 * superclass handles the view. It also exposes the host's session id to subclasses. The public
 * constants are request codes, result codes and extra keys that other task screens share.
 */
package jp.selrerex.android.renew.task.base.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

public abstract class TaskBaseFragment<V extends MvpView, P extends Presenter<V>> extends BaseFragment<V, P> {

    public static final int TASK_DETAIL_SCREEN_REQUEST_CODE = 1;
    public static final int TASK_LIST_SCREEN_REQUEST_CODE = 2;

    public static final String NEW_TASK_ITEM_KEY = "NEW_TASK_ITEM_KEY";
    public static final String EDITED_TASK_ITEM_KEY = "EDITED_TASK_ITEM_KEY";
    public static final String TASK_DELETED_ITEM_KEY = "TASK_DELETED_ITEM_KEY";
    public static final int RESULT_UPDATE = 997;
    public static final int RESULT_CREATE = 998;
    public static final int RESULT_DELETE = 999;

    /**
     * Empty hook that subclasses may override. Nothing in this class calls it.
     */
    public void onReopen() {
    }

    /**
     * Returns null when the fragment is not attached to a TaskActivity, because getTaskActivity
     * gives null in that case. Otherwise it returns whatever the activity reports, which may
     * itself be null.
     */
    public String getSessionID() {
        String sessionID = null;
        TaskActivity taskActivity;
        if ((taskActivity = getTaskActivity()) != null) {
            sessionID = taskActivity.getSessionId();
        }
        return sessionID;
    }


    /**
     * Overridden with an empty body, so whatever the superclass does in this hook is dropped.
     * Toolbar setup goes through setLayoutToolBar instead.
     */
    @Override
    protected void onSetMenuToolbar() {

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The toolbar is installed before super.onViewCreated runs, so it is already in place when
        // the superclass's view handling starts.
        setLayoutToolBar();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null holder skips the install. A non-null holder requires a TaskActivity host, because
     * getTaskActivity() is dereferenced without a check.
     */
    protected void setLayoutToolBar() {
        ToolbarHolder toolbar = createToolbarHolder();
        if (toolbar != null) {
            getTaskActivity().setLayoutToolBar(toolbar.getView());
        }
    }

    /**
     * Returns null both when the fragment is detached and when it is hosted by another activity
     * type, since instanceof is false for null.
     */
    public TaskActivity getTaskActivity() {
        TaskActivity result = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof TaskActivity) {
            result = (TaskActivity)activity;
        }
        return result;
    }

    /**
     * Subclasses return this screen's toolbar, or null to make no toolbar call on the host.
     */
    protected abstract ToolbarHolder createToolbarHolder();

}
