/*
 * Shows the address-book detail screen by hosting the layout's MssViewFragment, feeding it the
 * launch intent and reacting to its change and detail callbacks. A data change returns RESULT_OK
 * to the caller and closes the screen, while a detail request reloads the same fragment. Request
 * 910 saves a call history entry, and a successful save then starts a phone call. The fragment's
 * state is saved to and restored from the application object, keyed by this class.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.data.file.InstanceStateMap;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.fragment.ListDetailListener;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mss.AddressItem;
import jp.selrerex.common.data.address.AddressSearchMode;
import jp.selrerex.common.exception.NetAccessException;

/**
 * 電話帳詳細画面
 */
public class MssViewActivity extends TimerBaseActivity {

	// --------------------------------------------------------------------------------
	// フィールド
	// --------------------------------------------------------------------------------
	/** ログ用のタグ名 */
	private static final String TAG = "AddressViewActivity";

	/** Intent のキー */
	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	/** Intent のキー */
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
	/** Intent のキー */
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
	/** Intent のキー */
	public static final String ADDRESS_ITEM_KEY = "AddressItem";
	/** Intent のキー */
	public static final String ADDRESS_SHOW_DETAIL = "ShowDetail";

	// --------------------------------------------------------------------------------
	// 子フラグメント
	// --------------------------------------------------------------------------------
	/** 表示用 */
	MssViewFragment mViewFragment;

	// --------------------------------------------------------------------------------
	// メソッド
	// --------------------------------------------------------------------------------

	// -------------------------------------
	// 起動設定系
	// -------------------------------------
	/**
	 * 起動用の Intent を作成します。
	 *
	 * @param holder アドレスホルダ
	 * @param searchMode 検索モード
	 * @param target 検索条件
	 * @param item 取得済みアイテム
	 * @return Intent
	 */
	public static Intent createIntent(AddressHolder holder, AddressSearchMode searchMode,
			ParentChildRole target, AddressItem item) {
        // The start value goes back to PerfTimer.end just before returning, timing the extras
        // setup; each lifecycle method below uses the same pairing.
        final long start = PerfTimer.start();
		Intent intent = new Intent();
		// The four extras go under the public keys above; onCreate passes the launch intent that
		// carries them to the fragment's onDataRequest.
		intent.putExtra(ADDRESS_SEARCH_MODE, searchMode);
		intent.putExtra(ADDRESS_SEARCH_TARGET, target);
		intent.putExtra(ADDRESS_HOLDER_KEY, holder);
		intent.putExtra(ADDRESS_ITEM_KEY, item);
		PerfTimer.end(start);
		return intent;
	}

    @SuppressWarnings("deprecation")
	@Override
    protected ApiResponse doNetAccess(int req_id, ApiRequest arg0)
            throws NetAccessException {

        // Request 910 saves call history and any other id goes to the base class. For 910 the
        // result is null when the argument is not a CallHistoryRequest or no service is found;
        // otherwise it is the service's response.
        switch (req_id) {
	    // 通話履歴の保存
	    case 910:
	    	if ((arg0 instanceof CallHistoryRequest)) {
				CallHistoryService setService = getDataAccessInstance(CallHistoryService.class);
				return (setService != null) ? setService.saveCallHistory((CallHistoryRequest)arg0) : null;
	    	}
	    	return null;
        }

        return super.doNetAccess(req_id, arg0);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final long start = PerfTimer.start();
		super.onActivityResult(requestCode, resultCode, data);
		PerfTimer.end(start);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        final long start = PerfTimer.start();
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.mssview);

		// The layout must contain the fragment with id AddressView_Fragment, because the calls
		// below use the result without a null check.
		mViewFragment = (MssViewFragment) getSupportFragmentManager()
				.findFragmentById(IdRes.AddressView_Fragment);
		//アドレス帳の詳細画面で行うツールバーのコントロールを有効化
		mViewFragment.setEnableToolbaControl(true);

		// The fragment gets the launch intent before the listener is set, so it loads the data
		// described by the createIntent extras.
		mViewFragment.onDataRequest(getIntent());
		mViewFragment.setAddressViewInterface(new ListDetailListener() {

			@Override
			public void onListDataChanged() {
				// データに変更があるときに通知される
				setResult(RESULT_OK);	// データに変更があるのでTOP画面へ通知
				// Finishing right after setResult hands RESULT_OK back to the activity that
				// started this one.
				finish();
			}

			@Override
			public void showDetailContent(Intent intent) {
				// データの表示を要求されるときに使用する
				mViewFragment.onDataRequest(intent);
				// The same fragment is reused for the new intent instead of starting another
				// activity.
				mViewFragment.showContent();
			}
		});
		PerfTimer.end(start);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        final long start = PerfTimer.start();
		super.onRestoreInstanceState(savedInstanceState);

		// 前回の状態を復元
		InstanceStateMap stateMap = (InstanceStateMap) mApplication.restoreInstance(getClass());
		// The state comes from the application object, not from the Bundle; when nothing was
		// stored, the fragment is left as onCreate set it.
		if (stateMap != null) {
			mViewFragment.onRestoreInstance(stateMap.get(mViewFragment.getFragmentId()));
		}
		PerfTimer.end(start);
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        final long start = PerfTimer.start();
        // 状態を保存
		InstanceStateMap stateMap = new InstanceStateMap();
		// A new map is built on each save and stored under this activity class, the key that
		// onRestoreInstanceState reads back.
		stateMap.put(mViewFragment.getFragmentId(), mViewFragment.onSaveInstance());
		mApplication.saveInstance(getClass(), stateMap);

        super.onSaveInstanceState(outState);
        PerfTimer.end(start);
    }

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {
		boolean ret = super.postNetAccess(requestCode, response);

		// A call starts only for request 910 and only when the base class reports success; other
		// codes and false results do nothing more.
		if (ret) {
			switch (requestCode) {
				case 910:
					// 電話をかける
					phoneCall();
					break;
			}
		}
		return ret;
	}

}
