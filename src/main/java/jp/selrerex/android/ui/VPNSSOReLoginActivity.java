/*
 * Re-login screen for VPN SSO, built on ReLoginActivity. It supplies a fixed placeholder password
 * and shows the app logo. It calls doLogin(1) both from its login button and once automatically,
 * from a task queued on mHandler after the toolbar is removed.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.util.LogoUtil;

public class VPNSSOReLoginActivity extends ReLoginActivity {

	@Override
	protected String getPassword() {
		return "DUMMY_PASSWORD";
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vpnsso_relogin);

		final ImageView appLogoView = (ImageView) findViewById(R.id.Relogin_AppLogo);
		appLogoView.setImageDrawable(LogoUtil.getApplicationLogo(this, mApplication));

		final Button loginButton  = (Button) findViewById(R.id.ReLogin_LoginBtn);

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissInputMethodKey(v);
				doLogin(1);
			}
		});

		killToolbar();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				dismissInputMethodKey(findViewById(R.id.VPNSSO_ReLogin_View));
				doLogin(1);
			}
		});

	}

}
