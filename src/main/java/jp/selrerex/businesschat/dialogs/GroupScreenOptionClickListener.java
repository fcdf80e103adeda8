/*
 * Handles clicks for the three rows of the group creation dialog built by
 * DepartmentOptionDialog.setGroupScreenOption. One instance is shared by all three TextViews. It
 * tells them apart by reference, reports the matching choice to the DepartmentOptionListener, and
 * then closes the dialog.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;
import android.widget.TextView;

class GroupScreenOptionClickListener implements View.OnClickListener {

    final DepartmentOptionDialog dialog;

    final TextView tvCreateGroupFromAllUsers;
    final DepartmentOptionListener listener;
    final TextView tvCreateGroupFromDepartmentUsers;
    final TextView tvCancel;

    GroupScreenOptionClickListener(DepartmentOptionDialog dialog, TextView tvCreateGroupFromAllUsers, DepartmentOptionListener listener, TextView tvCreateGroupFromDepartmentUsers, TextView tvCancel) {
        this.dialog = dialog;
        this.tvCreateGroupFromAllUsers = tvCreateGroupFromAllUsers;
        this.listener = listener;
        this.tvCreateGroupFromDepartmentUsers = tvCreateGroupFromDepartmentUsers;
        this.tvCancel = tvCancel;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so these fields must be the same TextView objects that
        // had this listener set on them. All users maps to onOption1Clicked and department users
        // maps to onOption2Clicked.
        if (v == tvCreateGroupFromAllUsers) {
            listener.onOption1Clicked();
        } else if (v == tvCreateGroupFromDepartmentUsers) {
            listener.onOption2Clicked();
        } else if (v == tvCancel) {
            listener.onCancel();
        }
        // This runs after any callback, and also when the clicked view matched none of the three,
        // so every click closes the dialog.
        dialog.dismiss();
    }
}
