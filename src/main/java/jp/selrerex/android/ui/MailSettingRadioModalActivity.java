/*
 * Shows a radio list of mail providers; when Done is pressed, it may save the chosen provider
 * number to the server as the default before returning the choice. onCreate records the provider
 * that was checked at start and the caller's moveCode. The Done handler uses these and the stored
 * user setting to send the update at once, ask first, or just return. The update goes out through
 * startNetAccess with code 600 and is run by doNetAccess. postNetAccess then stores the value
 * locally and closes the screen on a 200 reply.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigService;
import jp.selrerex.common.data.config.UserSettingConfig;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

public class MailSettingRadioModalActivity extends RadioModalActivity {
	/**
	 * Intent extra read in onCreate: 0 saves a changed choice without asking, 1 asks first, and
	 * any other value, including a missing extra (-1), only returns the choice.
	 */
	public static final String MOVE_CODE = "moveCode";
	private static final int UPDATE_MAIL_SETTING_STATUS = 600;
	int moveCode = -1;
	int initProviderNo = -1;
	/**
	 * Set on each Done press and read later by both the request and postNetAccess, so it must not
	 * change while the update is in flight.
	 */
	int providerNo = -1;
	UserSettingConfig userSetting;
	/**
	 * Hands the checked entry back to the caller under "ResultValue" with RESULT_OK, then closes.
	 */
	final void backScreen() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("ResultValue", getCheckedItem());
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	final void sendUpdateUserMailSetting() {
		ConfigRequest request = new ConfigRequest(getSessionId());
		request.setParamter(
				"userSettingName",
				"defaultMailProviderNo");
		
		// A provider of -1, meaning the checked value was not a number, is sent as "none".
		request.setParamter(
				"userSettingValue",
				providerNo == -1 ? "none" : Integer.toString(providerNo));
		
		showNetDialog(getResources().getString(StringRes2.user_mai_setting));
		startNetAccess(UPDATE_MAIL_SETTING_STATUS, request);
	}


	@Override
	protected ApiResponse doNetAccess(int requestCd, ApiRequest request)
			throws NetAccessException {
		ApiResponse response = null;
		ConfigService accesser = getDataAccessInstance(ConfigService.class);

		switch (requestCd) {
			case UPDATE_MAIL_SETTING_STATUS:
				response = accesser.updateUserSetting((ConfigRequest) request);
				break;
			default:
				response = super.doNetAccess(requestCd, request);
				break;
		}
		// Dismissed after either branch, so the dialog shown by sendUpdateUserMailSetting closes
		// even when the request is passed to the superclass.
		dismissNetDialog();
		return response;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken after super.onCreate so the initially checked entry is available; a non-numeric
		// value gives -1.
		initProviderNo = StringUtils.toInt(getCheckedItem().getValue(), -1);
		moveCode = this.getIntent().getIntExtra(MOVE_CODE, -1);
		userSetting = mApplication.getUserSettingConfig();
		Button doneBtn = (Button) this.findViewById(IdRes.RadioModal_Navigation).findViewById(IdRes.Navigation_DoneBtn);
		doneBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					boolean canSendMailSetting = userSetting.isDefaultMailProviderNoEnable();
					NameValueEntry selectedValue = getCheckedItem();
					providerNo = StringUtils.toInt(selectedValue.getValue(),-1);
					// Example: start and stored default both 2, setting enabled, user picks 3
					// gives true; picking 2 again gives false and the screen just returns.
					boolean showConfirmVef = (canSendMailSetting && initProviderNo != providerNo
							&& userSetting.getDefaultMailProviderNo() != providerNo);

					// The cases fall through on purpose: when showConfirmVef is false, case 0
					// drops into case 1, whose check also fails, and both reach backScreen.
					switch(moveCode){
						case 0:
							if(showConfirmVef)
							{
								sendUpdateUserMailSetting();
								break;
							}
						case 1:
							if(showConfirmVef)
							{
								showYesNoDialog(
										getString(StringRes2.user_mai_setting), getString(StringRes2.setting_default_address),
										new YesNoListener() {
											@Override
											public void performYes() {
												sendUpdateUserMailSetting();
											}
											@Override
											public void performNo() {
												backScreen();
											}
										});
								break;
							}
						default:
							backScreen();
					}
			}
		});
	}

	@Override
	protected boolean postNetAccess(int requestCd, ApiResponse response) {
		if( requestCd == UPDATE_MAIL_SETTING_STATUS )
		{
			// Any other code leaves the stored default and the screen unchanged; the superclass
			// handler runs in every case.
			if (response.getCode() == 200) {
				 userSetting.setDefaultMailProviderNo(providerNo);
				 backScreen();
			}
		}
		return super.postNetAccess(requestCd, response);
	}
}
