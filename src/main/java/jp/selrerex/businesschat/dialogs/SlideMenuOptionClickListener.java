/*
 * Handles clicks for the department dialog built by
 * DepartmentOptionDialog.setSlideMenuLongClickedOption. It works the same way as the group screen
 * listener: it matches the clicked view by reference, calls the chosen DepartmentOptionListener
 * method, then dismisses.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;
import android.widget.TextView;

class SlideMenuOptionClickListener implements View.OnClickListener {

    final TextView tvCreateGroupFromOnlyParentDept;
    final TextView tvCreateGroupFromParentAndChildDept;
    final TextView tvCancel;

    final DepartmentOptionDialog dialog;
    final DepartmentOptionListener listener;

    SlideMenuOptionClickListener(DepartmentOptionDialog dialog, TextView tvCreateGroupFromOnlyParentDept, DepartmentOptionListener listener, TextView tvCreateGroupFromParentAndChildDept, TextView tvCancel) {
        this.dialog = dialog;
        this.tvCreateGroupFromOnlyParentDept = tvCreateGroupFromOnlyParentDept;
        this.listener = listener;
        this.tvCreateGroupFromParentAndChildDept = tvCreateGroupFromParentAndChildDept;
        this.tvCancel = tvCancel;
    }

    @Override
    public void onClick(View v) {
        // When that dialog was built with showOption2 true, the first row is GONE. Only the second
        // row, labeled as all users, and cancel can then reach this method, and that second row
        // reports onOption2Clicked.
        if (v == tvCreateGroupFromOnlyParentDept) {
            listener.onOption1Clicked();
        } else if (v == tvCreateGroupFromParentAndChildDept) {
            listener.onOption2Clicked();
        } else if (v == tvCancel) {
            listener.onCancel();
        }
        // This runs after the callback and also for an unmatched view, so the dialog closes on
        // every click.
        dialog.dismiss();
    }
}
