/*
 * Base class for state-keeping fragments hosted by CalendarActivity. It registers the subclass's
 * menu in onResume, so the menu is set again each time the fragment resumes. In Galaho mode it
 * toggles an expanded title before the parent's view setup runs, and expects a CalendarActivity
 * host.
 */
package jp.selrerex.android.renew.data.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import jp.selrerex.android.renew.core.base.BaseStateFragment;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

public abstract class BaseCalendarStateFragment<V extends MvpView, P extends Presenter<V>> extends BaseStateFragment<V, P> {
    /**
     * Returns null when detached or hosted by another activity type.
     */
    public CalendarActivity getCalendarActivity() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof CalendarActivity) {
            return (CalendarActivity) fragmentActivity;
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A menu resource of 0 means there is no menu to register.
        if (getCalendarActivity() != null && getMenuResource() != 0) {
            getCalendarActivity().setMenu(getMenuResource(), this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        CalendarActivity activity = getCalendarActivity();
        // Toggles only when both Galaho mode and the expanded state hold, and leaves toolbar focus
        // unchanged.
        if (activity.isGalaho() && activity.isExpanded())
            activity.onToggleTitle();

        super.onViewCreated(view, savedInstanceState);
    }
}
