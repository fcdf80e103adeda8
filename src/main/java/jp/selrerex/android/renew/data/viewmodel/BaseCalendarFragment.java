/*
 * Base class for fragments hosted by CalendarActivity. It finds the host activity by type and
 * hands the subclass's menu resource to that activity when the toolbar menu is set up. Before the
 * parent's view setup runs, it adjusts the host's collapsing toolbar. onViewCreated expects a
 * CalendarActivity host.
 */
package jp.selrerex.android.renew.data.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

public abstract class BaseCalendarFragment<V extends MvpView, P extends Presenter<V>>
        extends BaseFragment<V, P> {

    /**
     * Returns null when the fragment is detached or its activity is of another type, since
     * instanceof is false for both.
     */
    public CalendarActivity getCalendarActivity() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof CalendarActivity) {
            return (CalendarActivity) fragmentActivity;
        }
        return null;
    }

    @Override
    protected void onSetMenuToolbar() {
        // A menu resource of 0 means the subclass has no menu, so nothing is registered.
        if (getCalendarActivity() != null && getMenuResource() != 0) {
            getCalendarActivity().setMenu(getMenuResource(), this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        CalendarActivity activity = getCalendarActivity();
        // In Galaho mode the collapsing toolbar lets focus pass to its children, and an expanded
        // title is toggled.
        if (activity.isGalaho()) {
            activity.collapsingToolbarLayout.setDescendantFocusability(
                    ViewGroup.
                            FOCUS_AFTER_DESCENDANTS);

            if (activity.isExpanded())
                activity.onToggleTitle();
        }
        // Runs after the toolbar changes, so the parent's view setup sees the adjusted host state.
        super.onViewCreated(view, savedInstanceState);
    }
}
