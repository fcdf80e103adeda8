/*
 * Hosts a personal address list fragment and, in layouts that declare it, a detail fragment shown
 * as a right pane. The intent's AddressSelect flag picks the simpler layout. When the list reports
 * a chosen address, it becomes this activity's OK result and the screen closes. Showing an address
 * fills the right pane if there is one; otherwise it opens MssViewActivity for a result, which is
 * then forwarded to the list fragment. The list's selection survives state loss through the
 * application object, keyed by the fragment's id.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import jp.selrerex.android.data.file.InstanceStateMap;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.fragment.AddressChooser;
import jp.selrerex.android.ui.fragment.AddressPresenter;
import jp.selrerex.android.ui.fragment.ListDetailListener;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.fragment.PersonalAddressListFragment;

public class PersonalAddressListActivity extends TimerBaseActivity {
	/**
	 * Request code used for every detail activity started here; only results with this code are
	 * forwarded to the list fragment.
	 */
	public static final int RESULT_FOR_ADDERSS_VIEW = 30;
	private static final String TAG = "PersonalAddressListActivity";

	private PersonalAddressListFragment mListFragment;
	/**
	 * Null when the current layout has no detail pane; the presenter callbacks branch on this.
	 */
	MssViewFragment mViewFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch(requestCode) {
		case RESULT_FOR_ADDERSS_VIEW:
			// The base handling still runs afterwards for this code too.
			mListFragment.onActivityResult(requestCode, resultCode, intent);
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		boolean IsForAddressSelect = intent.getBooleanExtra("AddressSelect", false);
		int layoutId = IsForAddressSelect ? LayoutIds.personaladdresslist_simple : LayoutIds.personaladdresslist;
		setContentView(layoutId);

		FragmentManager fm = getSupportFragmentManager();
		// Dereferenced without a null check, so both layouts are expected to declare this
		// fragment.
		mListFragment = (PersonalAddressListFragment) fm.findFragmentById(IdRes.PersonalAddressList_Fragment);
		mListFragment.setEnableToolbaControl(true);
		mListFragment.onDataRequest(intent);
		mListFragment.setMailAddressSelector(new AddressChooser() {
			@Override
			public void selectAddress(Intent intent) {
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		mListFragment.setPersonalAddressListInterface(new AddressPresenter() {
			@Override
			public void showAddress(Intent intent) {
				// Single-pane: open the detail as a separate activity. Two-pane: load the intent
				// into the right pane and show it.
				if (mViewFragment == null) {
					intent.setClass(PersonalAddressListActivity.this, MssViewActivity.class);
					startActivityForResult(intent, RESULT_FOR_ADDERSS_VIEW);
				} else {
					mViewFragment.onDataRequest(intent);
					mViewFragment.showContent();
				}
			}

			@Override
			public void updateAddress(Intent intent) {
				// With no right pane there is nothing on screen to refresh, so the update is
				// dropped.
				if (mViewFragment != null) {
					mViewFragment.onDataRequest(intent);
					mViewFragment.showContent();
				}
			}
		});

		// Assigned after the presenter is set, but the presenter reads the field only when called,
		// so it sees this value.
		mViewFragment = (MssViewFragment) fm.findFragmentById(IdRes.AddressView_Fragment);
		if (mViewFragment != null) {
			mViewFragment.setRightPane(true);
			mViewFragment.setAddressViewInterface(new ListDetailListener() {
				@Override
				public void showDetailContent(Intent intent) {
					// Opens the full detail screen with the same request code, so its result also
					// reaches the list fragment.
					intent.setClass(PersonalAddressListActivity.this, MssViewActivity.class);
					startActivityForResult(intent, RESULT_FOR_ADDERSS_VIEW);
				}

				@Override
				public void onListDataChanged() {
				}
			});
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// A null map leaves the fragment's selection as it is.
		InstanceStateMap name_map = (InstanceStateMap) mApplication.restoreInstance(getClass());
		if (name_map != null) {
			Object selection = name_map.get(mListFragment.getFragmentId());
			mListFragment.onRestoreInstance(selection);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The selection is stored in the application object keyed by this class, not in outState.
		InstanceStateMap name_map = new InstanceStateMap();
		int id = mListFragment.getFragmentId();
		Object selection = mListFragment.onSaveInstance();
		name_map.put(id, selection);
		mApplication.saveInstance(this.getClass(), name_map);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The list fragment sees touches first; only events it does not consume reach the default
		// handling.
		if (mListFragment.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
