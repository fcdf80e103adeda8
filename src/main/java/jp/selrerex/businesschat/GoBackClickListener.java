/*
 * Click handler for the organization chooser's back control; it finishes
 * ChooseOrganizationActivity, so the previous screen in the stack shows again.
 */
package jp.selrerex.businesschat;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
        final ChooseOrganizationActivity chooseOrganizationActivity;
        
        GoBackClickListener(ChooseOrganizationActivity activity) {
            chooseOrganizationActivity = activity;
        }
        
        @Override
		public void onClick(View v) {
			chooseOrganizationActivity.finish();
		}
	}
