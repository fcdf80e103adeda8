/*
 * Starts a password change in the way set by the application's authentication type. Auth types 2
 * and 4 and the SecureMatrix type each build a network request and show a progress dialog. They
 * then fall through to startNetAccess, each with its own request code. Any other type opens
 * PasswordSettingActivity directly and returns without network access or a dialog.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.passlogic.PassLogicKeys;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;

class BaseTopActivityPasswordSettingListener implements ActionListener {
		final BaseTopActivity activity;

		BaseTopActivityPasswordSettingListener(BaseTopActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onActionFired() {
			// These stay null or zero only on the direct-screen path, which returns before any of
			// them is used.
			Intent intent = null;
			ApiRequest param = null;
			String message = null;
			int request = 0;
			
			if(activity.mApplication.getAuthType() == 2){
				param = new PassLogicKeys();
				
				message = activity.getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1);
				
				((PassLogicKeys)param).setParamter("username", activity.mApplication.getLoginId());
				((PassLogicKeys)param).setParamter(PassLogicKeys.SESSIONID_KEY, activity.mApplication.getLoginSession());
				activity.showNetDialog(message);
				// Code 30 marks the type-2 request, which is built from the login id and the login
				// session.
				request = 30;
			}
			else if (activity.mApplication.getAuthType() == 4){
				// Type 4 sends the same parameters as type 2, adds the auth key, and uses code 31.
				param = new PassLogicKeys();
				
				message = activity.getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1);
				
				((PassLogicKeys)param).setParamter("username", activity.mApplication.getLoginId());
				((PassLogicKeys)param).setParamter(PassLogicKeys.SESSIONID_KEY, activity.mApplication.getLoginSession());
				((PassLogicKeys)param).setParamter("authKey", activity.mApplication.getAuthKey());
				activity.showNetDialog(message);
				request = 31;
			}
			else if(activity.mApplication.isAuthTypeSecureMatrix()){//TypeSecureMatrixの場合はインテント発行せず通信を行う
				param = new SecureMatrixAuthRequest();

				message = activity.getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_GetMatrixForPasswordChange);

				((SecureMatrixAuthRequest) param).updateSessionId(activity.getSessionId());
				((SecureMatrixAuthRequest) param).setParamter("username", activity.mApplication.getLoginId());

				activity.showNetDialog(message);
				request = 40;

			}else{
				intent = new Intent(activity, PasswordSettingActivity.class);
				activity.startActivity(intent);
				return;//ダイアログを表示させないため即リターン
			}
			// Only the three network branches reach this line, and each of them has already set
			// request and param.
			activity.startNetAccess(request, param);
		}
	}
