/*
 * Base for memo-screen fragments that reach into their hosting MemoActivity for the session ID,
 * the toolbar layout and the reload button. When the view is created, it asks the subclass for a
 * ToolbarHolder. If one is returned, it installs that view in the activity before the superclass
 * creates the fragment view. The activity lookup yields null when the fragment is detached or
 * hosted by another activity. getSessionID handles that null, while the toolbar and reload-button
 * methods call into the result directly, so they expect a MemoActivity host.
 */
package jp.selrerex.android.renew.memo.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;

public abstract class MemoBaseFragment<V extends MvpView, P extends Presenter<V>> extends BaseFragment<V, P> {

    /**
     * Returns null both when getActivity() is null and when the host is a different activity,
     * because instanceof is false for null.
     */
    public MemoActivity getMemoActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof MemoActivity ? (MemoActivity) activity : null;
    }

    /**
     * Null whenever getMemoActivity() is null; otherwise the value the activity reports.
     */
    public String getSessionID() {
        MemoActivity activity = getMemoActivity();
        String id = null;
        if (activity != null) {
            id = activity.getSessionId();
        }
        return id;
    }

    /**
     * Returning null means setLayoutToolBar sets no toolbar view.
     */
    protected abstract ToolbarHolder createToolbarHolder();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreateView, so the activity toolbar is in place before the base
        // class creates the fragment view.
        setLayoutToolBar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void setLayoutToolBar() {
        ToolbarHolder toolbarHolder = createToolbarHolder();
        if (toolbarHolder != null)
        {
            getMemoActivity().setLayoutToolBar(toolbarHolder.getView());
        }
    }

    /**
     * Left empty, so this hook does nothing for memo fragments unless a subclass overrides it.
     */
    @Override
    protected void onSetMenuToolbar() {

    }

    public void showReloadButton() {
        getMemoActivity().setReloadButtonVisible(true);
    }

    /**
     * Hides the reload FAB by setting it to GONE, which also removes it from layout rather than
     * only making it invisible.
     */
    public void hideReloadButton() {
        getMemoActivity().getFabReload().setVisibility(View.GONE);
    }

    /**
     * Each call replaces the click listener set by an earlier call.
     */
    public void setActionReloadButton(View.OnClickListener l){
        getMemoActivity().getFabReload().setOnClickListener(l);
    }
}
