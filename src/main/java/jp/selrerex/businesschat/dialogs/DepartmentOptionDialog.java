package jp.selrerex.businesschat.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.businesschat.animation.AnimationCounter;
import jp.selrerex.resources.R.IdRes;
import jp.selrerex.resources.R.LayoutIds;
import jp.selrerex.resources.R.StringRes2;
import jp.selrerex.resources.R.StyleRes;

/**
 * Group creation options. Shows a dialog with two options for
 * the user to choose and a cancel button.
 */
public class DepartmentOptionDialog extends Dialog {

    /**
     * Uses the dialog theme. The context is cast to Activity so it becomes the owner. A
     * non-Activity context throws on the cast, which is caught, and the dialog is dismissed with
     * no owner set.
     */
    public DepartmentOptionDialog(Context context) {
        super(context, StyleRes.Theme_Dialog);
        try {
            Activity activity = (Activity) context;
            setOwnerActivity(activity);
        } catch (Exception e) {
            dismiss();
        }
    }

    /**
     * Shows the dialog first, then scales the given view from 0 to 1 with a duration argument of
     * 300, so the content grows in.
     */
    private void show(boolean isShowNotice, View view) {
        super.show();
        AnimationCounter.scaleShape(view, 0, 1, 300, null);
    }

    /**
     * Set the view(dialog_department_option)
     * <p>
     * it will show two options whether user can create the group from all users or from users in the department
     *
     * @param listener you will receive the user's option in this listener
     */
    public void setGroupScreenOption(final DepartmentOptionListener listener) {
        // Views must be looked up after this call. Calling again replaces the previous content and
        // its listeners.
        setContentView(LayoutIds.dialog_department_option);

        LinearLayout linearHolder = (LinearLayout) findViewById(IdRes.linearHolder);

        TextView tvCreateGroupFromAllUsers = (TextView) findViewById(IdRes.option1);
        tvCreateGroupFromAllUsers.setText(
                getContext().getResources().getString(StringRes2.create_room_from_all_user));

        TextView tvCreateGroupFromDepartmentUsers = (TextView) findViewById(IdRes.option2);
        tvCreateGroupFromDepartmentUsers.setText(
                getContext().getResources().getString(StringRes2.create_room_from_department_user));

        TextView tvCancel = (TextView) findViewById(IdRes.cancel);

        // One listener serves all three views and tells them apart by reference, so it must get
        // the same view instances that it is set on.
        GroupScreenOptionClickListener tvOptionOnclick = new GroupScreenOptionClickListener(this, tvCreateGroupFromAllUsers,
                listener, tvCreateGroupFromDepartmentUsers, tvCancel);
        tvCreateGroupFromAllUsers.setOnClickListener(tvOptionOnclick);
        tvCreateGroupFromDepartmentUsers.setOnClickListener(tvOptionOnclick);
        tvCancel.setOnClickListener(tvOptionOnclick);
        // Only the holder animates in; the rest of the dialog appears at once.
        show(true, linearHolder);
    }

    /**
     * Set the view(dialog_department_option)
     * <p>
     * it will show two options whether user can create the group from users in only parent department or in parent and child departments
     *
     * @param showOption2 when true, the first option is hidden and only the second one is shown, labeled as creating from all users
     * @param listener    you will receive the user's option in this listener
     */
    public void setSlideMenuLongClickedOption(boolean showOption2, final DepartmentOptionListener listener) {
        // Reuses the group screen layout. option1 and option2 are relabelled for parent-department
        // choices.
        setContentView(LayoutIds.dialog_department_option);

        LinearLayout linearHolder = (LinearLayout) findViewById(IdRes.linearHolder);

        TextView tvCreateGroupFromOnlyParentDept = (TextView) findViewById(IdRes.option1);
        TextView tvCreateGroupFromParentAndChildDept = (TextView) findViewById(IdRes.option2);
        // With showOption2 true, only option2 can be tapped. It is labelled "all users" but still
        // reports onOption2Clicked. option1 is GONE yet still gets the listener.
        if (showOption2) {
            tvCreateGroupFromOnlyParentDept.setVisibility(View.GONE);
            tvCreateGroupFromParentAndChildDept.setText(
                    getContext().getResources().getString(StringRes2.create_room_from_all_user));

        } else {
            tvCreateGroupFromOnlyParentDept.setText(
                    getContext().getResources().getString(StringRes2.notice_create_group_from_only_paren_dept));
            tvCreateGroupFromParentAndChildDept.setText(
                    getContext().getResources().getString(StringRes2.notice_create_group_from_parent_and_child_dept));
        }

        TextView tvCancel = (TextView) findViewById(IdRes.cancel);

        // Argument order is dialog, option1, listener, option2, cancel. Swapping the views swaps
        // which callback fires.
        SlideMenuOptionClickListener tvOptionOnclick = new SlideMenuOptionClickListener
                (this, tvCreateGroupFromOnlyParentDept, listener, tvCreateGroupFromParentAndChildDept, tvCancel);
        tvCreateGroupFromOnlyParentDept.setOnClickListener(tvOptionOnclick);
        tvCreateGroupFromParentAndChildDept.setOnClickListener(tvOptionOnclick);
        tvCancel.setOnClickListener(tvOptionOnclick);
        show(true, linearHolder);
    }
}
