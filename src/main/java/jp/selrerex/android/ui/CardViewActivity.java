/*
 * Shows a single card's detail in a CardViewFragment, either full screen or from a list. A delete
 * in the fragment returns RESULT_OK and closes the screen; a request for another detail reloads
 * the same fragment in place. As in the list screen, fragment state is saved in the application
 * object keyed by this class instead of the Bundle. Request code 910 sends a CallHistoryRequest to
 * CallHistoryService. When that succeeds, postNetAccess calls phoneCall, so the history save runs
 * before phoneCall.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import jp.selrerex.android.data.file.InstanceStateMap;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.fragment.CardViewFragment;
import jp.selrerex.android.ui.fragment.DetailListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryResponse;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.exception.NetAccessException;

public class CardViewActivity extends TimerBaseActivity {

	//--------------------------------------------------------------------
	// メンバー変数
	//--------------------------------------------------------------------
	/** CardViewFragment */
	CardViewFragment mCardViewFragment;
	
	//--------------------------------------------------------------------
	// ライフサイクルイベント
	//--------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.cardview_detail);

		// Fragmentの設定
		FragmentManager fragmentManager = getSupportFragmentManager();
		mCardViewFragment =
			(CardViewFragment) fragmentManager.findFragmentById(
					  IdRes.CardView_Fragment);

		// Toolbar control is enabled here because this activity owns the whole screen.
		mCardViewFragment.setEnableToolbaControl(true);

		// initialize the Fragment
		mCardViewFragment.onDataRequest(getIntent());
		
		// コールバックの設定
		mCardViewFragment.setCardViewInterface(new DetailListener(){

			@Override
			public void deleteFinish() {
				// RESULT_OK tells the caller, which started this screen with RESULT_FOR_CARDVIEW,
				// that the card was deleted.
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void showDetailView(Intent intent) {
				mCardViewFragment.onDataRequest(intent);
				mCardViewFragment.showContent();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		InstanceStateMap ism = new InstanceStateMap();
		ism.put(
			mCardViewFragment.getFragmentId(),
			mCardViewFragment.onSaveInstance());

		// The map is stored under this class, so only one CardViewActivity state is kept at a
		// time.
		mApplication.saveInstance(getClass(), ism);	

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		final InstanceStateMap ism =
			(InstanceStateMap)mApplication.restoreInstance(getClass());

		if (ism != null) {
			mCardViewFragment.onRestoreInstance(
				ism.get(mCardViewFragment.getFragmentId()));
		}
	}

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {
		boolean ret = super.postNetAccess(requestCode, response);
		if(ret) {
			switch( requestCode ) {
			//-----------------------------------------------------------
			// ネットワークアクセス：履歴保存
			//-----------------------------------------------------------
			case 910:
				// Reached only when the base postNetAccess reports success, so a failed history
				// save never calls phoneCall.
				phoneCall();
				break;
			default:
				break;
			}
		}
		return ret;
	}
	//--------------------------------------------------------------------
	// ネットワークイベント
	//--------------------------------------------------------------------
	@Override
	protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws NetAccessException {
		ApiResponse ret = null;
		
		switch (requestCode) {
			// 通話履歴保存
		    case 910: {
		    	// A request of another type, or a missing service, leaves ret null. postNetAccess
		    	// then receives a null response.
		    	if (request instanceof CallHistoryRequest) {
		    		CallHistoryService api = getDataAccessInstance(CallHistoryService.class);
		    		if (api != null) {
			    		CallHistoryRequest req = (CallHistoryRequest)request;
			    		CallHistoryResponse res = api.saveCallHistory(req);
			    		ret = res;
		    		}
		    	}
		    	break;
		    }

			default: {
				ret = super.doNetAccess(requestCode, request);
				break;
			}

		}
		
		return ret;
	}

}
