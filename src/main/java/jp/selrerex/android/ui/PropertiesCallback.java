/*
 * Result callback that hands the loaded Properties, unchanged, to the activity's
 * OnAftergetProperties.
 */
package jp.selrerex.android.ui;

import java.util.Properties;

import jp.selrerex.common.util.callbacks.ResultCallback;

class PropertiesCallback implements ResultCallback<Properties> {

	final WebBrowserActivity activity;

	PropertiesCallback(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(Properties properties) {
		activity.OnAftergetProperties(properties);
	}

}
