/*
 * Wires CustomBottomSheetPeopleModeDialog's annotated fields and click methods to the views of its
 * inflated layout. The constructor looks up each id, casts the view and stores it on the target.
 * For the two mode rows it also installs click listeners that call the dialog's handlers. unbind
 * reverses all of this and may run only once.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;

public class CustomBottomSheetPeopleModeDialog_ViewBinding<T extends CustomBottomSheetPeopleModeDialog> implements Unbinder {
    protected T target;
    /**
     * The two clickable rows are kept so that unbind can remove their listeners.
     */
    private View view2131494568;
    private View view2131494569;

    @UiThread
    public CustomBottomSheetPeopleModeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, IdRes.ll_bottom_sheet_all_mode, "field 'llBottomSheetAllMode' and method 'onAllModeButtonClick'");
        target.llBottomSheetAllMode = Utils.castView(view, IdRes.ll_bottom_sheet_all_mode, "field 'llBottomSheetAllMode'", LinearLayout.class);
        view2131494568 = view;
        // A DebouncingOnClickListener ignores a further tap made before the first one has been
        // handled, so one gesture triggers one mode switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAllModeButtonClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.ll_bottom_sheet_teams_mode, "field 'llBottomSheetTeamsMode' and method 'onTeamsModeButtonClick'");
        target.llBottomSheetTeamsMode = Utils.castView(view, IdRes.ll_bottom_sheet_teams_mode, "field 'llBottomSheetTeamsMode'", LinearLayout.class);
        view2131494569 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTeamsModeButtonClick();
            }
        });
        // The display-only views get no listener and need no stored reference.
        target.checkedPeopleAllMode = Utils.findRequiredViewAsType(source, IdRes.checked_people_all_mode, "field 'checkedPeopleAllMode'", ImageView.class);
        target.checkedPeopleTeamsMode = Utils.findRequiredViewAsType(source, IdRes.checked_people_teams_mode, "field 'checkedPeopleTeamsMode'", ImageView.class);
        target.tvAllMode = Utils.findRequiredViewAsType(source, IdRes.tv_bottom_sheet_all_mode, "field 'tvAllMode'", TextView.class);
        target.tvTeamMode = Utils.findRequiredViewAsType(source, IdRes.tv_bottom_sheet_teams_mode, "field 'tvTeamMode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llBottomSheetAllMode = null;
        target.llBottomSheetTeamsMode = null;
        target.checkedPeopleAllMode = null;
        target.checkedPeopleTeamsMode = null;
        target.tvAllMode = null;
        target.tvTeamMode = null;

        // Clearing the listeners drops the anonymous classes' references to the dialog.
        view2131494568.setOnClickListener(null);
        view2131494568 = null;
        view2131494569.setOnClickListener(null);
        view2131494569 = null;

        this.target = null;
    }
}
