/*
 * Binds one service item to a click handler: tapping the view passes that item to the activity's
 * nextService. Each service row therefore needs its own listener instance.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.common.data.service.ServiceItem;

class BaseTopActivityNextServiceClickListener implements View.OnClickListener {
		final BaseTopActivity activity;
		final ServiceItem service;

		BaseTopActivityNextServiceClickListener(BaseTopActivity activity, ServiceItem service) {
			this.activity = activity;
			this.service = service;
		}

		@Override
		public void onClick(View v) {
			activity.nextService(service);
		}
	}
