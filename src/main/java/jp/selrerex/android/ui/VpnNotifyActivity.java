/*
 * Handles an incoming VIEW URL, stores its "state" query parameter as the VPN state preference,
 * and brings TopActivity forward as a launcher start. It finishes itself in onCreate whatever the
 * intent.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.R;

public class VpnNotifyActivity extends BaseActivity {

	protected Handler mHandler;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();
        String action = getIntent().getAction();

        if (Intent.ACTION_VIEW.equals(action)) {
        	String urlScheme = getIntent().getDataString();
        	Log.i("test", "url : " + urlScheme);
        	// Only a URL with a query string is parsed. The application takes the URL and returns
        	// its parameters as a map, and the "state" value is committed as it is, which may be
        	// null when the parameter is missing.
        	if(urlScheme.indexOf("?") > -1) {
        		mApplication.setUrlScheme(urlScheme);
        		Map<String, String> paramMap = mApplication.getUrlSchemeParams();
            	String testInfo = paramMap.get("state");
            	Log.i("test", "state : " + testInfo);

            	"error".equals(testInfo);
            	SharedPreferences.Editor editor = mAppPrefs.edit();
            	editor.putString(this.getResources().getString(R.string.AppSharedPref_AnyConnect_VpnState), testInfo);
            	editor.commit();
        	}

			// The launcher category, MAIN action, and RESET_TASK_IF_NEEDED with NEW_TASK make this
			// start behave like a tap on the app icon.
			Intent intent = new Intent (this, TopActivity.class);
			intent.removeCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory( Intent.CATEGORY_LAUNCHER );
			intent.setFlags( Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK  );
			intent.setAction(Intent.ACTION_MAIN);
			startActivity(intent);
			Log.d(this.getClass().getSimpleName(), "start Top Activity");
        }

        finish();

	}
}
