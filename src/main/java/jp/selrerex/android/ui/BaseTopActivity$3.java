package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.common.data.service.ServiceItem;

class BaseTopActivity$3 implements View.OnClickListener {
		final BaseTopActivity activity;
		final ServiceItem service;

		BaseTopActivity$3(BaseTopActivity activity, ServiceItem service) {
			this.activity = activity;
			this.service = service;
		}

		@Override
		public void onClick(View v) {
			activity.nextService(service);
		}
	}
