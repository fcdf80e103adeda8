/*
 * Shows license text from the intent's UiDefaults and waits for a choice. Agreeing stores the
 * license version in the app preferences and returns the same UiDefaults with RESULT_OK;
 * disagreeing returns RESULT_CANCELED with no data.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.common.data.base.UiDefaults;

public class LicenseViewActivity extends BaseActivity {
	private static final String LOGTAG = "LicenseViewActivity";
	public static final String LICENSEINFO_KEY = "LicenseInfo";
	UiDefaults response = null;

	/**
	 * ライセンス承認バージョンを保存
	 */
	final void saveLicenseAgreeVersion(String version) {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringRes.AppSharedPref_LicenserVersion), version);
		// commit writes synchronously, so the version is stored before the result is returned.
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.license_view);

		Intent intent = getIntent();
		// Required extra: it is used without a null check on the next lines.
		response = (UiDefaults) intent.getSerializableExtra(LICENSEINFO_KEY);
		TextView ts = (TextView)findViewById(IdRes.License_Text);
		ts.setText(response.getText());
		
		// 不同意
		Button disagree = (Button)findViewById(IdRes.License_DisagreeBtn);
		disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		// 同意
		Button agree = (Button)findViewById(IdRes.License_AgreeBtn);
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveLicenseAgreeVersion(response.getLicenseVersion());
				// アプリに返すデータ
				Intent intent = new Intent();
				// Returned under the same key it arrived with, so the caller reads it with
				// LICENSEINFO_KEY.
				intent.putExtra(LICENSEINFO_KEY, response);
				// アプリ側にデータ返却
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
	}
}
