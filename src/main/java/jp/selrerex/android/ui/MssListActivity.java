/*
 * Base activity that hosts an address list fragment and, when the layout contains one, a detail
 * fragment beside it. The layout and fragment IDs are read from protected fields during onCreate,
 * so subclasses must set them before calling super.onCreate. A request from the list to show an
 * address goes to the detail fragment when it is attached; otherwise it starts MssViewActivity.
 * Results from that activity are forwarded to the list fragment. A picked mail address becomes
 * this activity's result and closes it. The list fragment's state is saved through the application
 * object, keyed by the activity class, instead of in the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.data.file.InstanceStateMap;
import jp.selrerex.android.ui.fragment.AddressDisplayListener;
import jp.selrerex.android.ui.fragment.MailAddressSelectListener;
import jp.selrerex.android.ui.fragment.ListDetailListener;
import jp.selrerex.android.ui.fragment.MssListFragment;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressSearchMode;

/**
 * アドレスリストと詳細を表示するアクティビティのベースクラス
 */
public class MssListActivity extends TimerBaseActivity {

	/**
	 * Request code used for every MssViewActivity launch made here; only results with this code
	 * are forwarded to the list fragment.
	 */
	public static final int RESULT_FOR_ADDRESS_VIEW = 30;

	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";

	/**
	 * The -1 default is not a layout, so subclasses assign a real layout ID before onCreate runs.
	 */
	protected int layoutResourceId = -1;
	protected int addressListFragmentResourceId = IdRes.AddressList_Fragment;
	protected int addressViewFragmentResourceId = IdRes.AddressView_Fragment;

	protected AddressHolder mssHolder;

	/**
	 * 初期要求された条件
	 */
	protected AddressSearchMode searchMode = AddressSearchMode.ANY;

	/**
	 * アドレス検索の対象側
	 */
	protected ParentChildRole addressSearchTarget = ParentChildRole.Parent;

	protected MssListFragment mListFragment;
	protected MssViewFragment mViewFragment;

	/**
	 * Packs the search target, the search mode and the holder under the three key constants.
	 * PerfTimer.start and PerfTimer.end bracket the work for timing.
	 */
	public static Intent createIntent(
			Context context, Class<?> cls,
			ParentChildRole addressSearchTarget, AddressSearchMode mode,
			AddressHolder holder) {
		long start = PerfTimer.start();

		Intent intent = new Intent(context, cls);

		intent.putExtra(ADDRESS_SEARCH_MODE, mode);
		intent.putExtra(ADDRESS_SEARCH_TARGET, addressSearchTarget);
		intent.putExtra(ADDRESS_HOLDER_KEY, holder);

		PerfTimer.end(start);

		return intent;
	}

	/**
	 * Given to the list fragment. The fragment's intent becomes the activity result unchanged.
	 */
	private MailAddressSelectListener mailSelector = new MailAddressSelectListener() {
		@Override
		public void selectAddress(Intent intent) {
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * Registered only on the detail fragment, when one exists. It always opens detail content as a
	 * separate MssViewActivity.
	 */
	private ListDetailListener addressModule = new ListDetailListener() {

		@Override
		public void showDetailContent(Intent event) {
			long start = PerfTimer.start();

			event.setClass(MssListActivity.this, MssViewActivity.class);
			startActivityForResult(event, RESULT_FOR_ADDRESS_VIEW);

			PerfTimer.end(start);
		}

		@Override
		public void onListDataChanged() {
			// 何もしない
		}
	};

	private AddressDisplayListener module = new AddressDisplayListener() {

		@Override
		public void showAddress(Intent event) {
			long start = PerfTimer.start();

			// A non-null getActivity() means the detail fragment is attached, so the two-pane
			// layout shows the address in place.
			if (mViewFragment != null
					&& mViewFragment.getActivity() != null) {

				mViewFragment.onDataRequest(event);
				mViewFragment.showContent();
			} else {
				event.setClass(MssListActivity.this, MssViewActivity.class);
				startActivityForResult(event, RESULT_FOR_ADDRESS_VIEW);
			}

			PerfTimer.end(start);
		}

		@Override
		public void updateAddress(Intent event) {
			long start = PerfTimer.start();

			// Unlike showAddress, this does nothing in a single-pane layout.
			if (mViewFragment != null
					&& mViewFragment.getActivity() != null) {

				mViewFragment.onDataRequest(event);
				mViewFragment.showContent();
			}

			PerfTimer.end(start);
		}
	};

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		long start = PerfTimer.start();

		if (request == RESULT_FOR_ADDRESS_VIEW) {
			// Forwarded before the base class handles the result.
			mListFragment.onActivityResult(request, result, data);
		}

		super.onActivityResult(request, result, data);

		PerfTimer.end(start);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long start = PerfTimer.start();

		super.onCreate(savedInstanceState);
		setContentView(layoutResourceId);

		Intent intent = getIntent();

		FragmentManager manager = getSupportFragmentManager();
		// The list fragment is expected in every layout, because later methods use mListFragment
		// without null checks.
		mListFragment = (MssListFragment) manager.findFragmentById(addressListFragmentResourceId);
		mListFragment.onDataRequest(intent);
		mListFragment.setMailAddressSelectorInterface(mailSelector);
		mListFragment.setAddressListInterface(module);

		mViewFragment = (MssViewFragment) manager.findFragmentById(addressViewFragmentResourceId);
		// A null fragment means a single-pane layout, so addresses open in MssViewActivity
		// instead.
		if (mViewFragment != null) {
			PerfTimer.debug("mViewFragment is not null");

			mViewFragment.setRightPane(true);
			mViewFragment.setAddressViewInterface(addressModule);
		} else {
			PerfTimer.debug("mViewFragment is null");
		}

		PerfTimer.end(start);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		long start = PerfTimer.start();
		super.onRestoreInstanceState(savedInstanceState);

		// State comes from the application object saved under this class in onSaveInstanceState,
		// not from the Bundle; if nothing is stored, the fragment is left as it is.
		InstanceStateMap instance = (InstanceStateMap) mApplication.restoreInstance(getClass());
		if (instance != null) {
			mListFragment.onRestoreInstance(instance.get(mListFragment.getFragmentId()));
		}

		PerfTimer.end(start);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		long start = PerfTimer.start();

		InstanceStateMap instance = new InstanceStateMap();
		// Only the list fragment's state is stored, under its fragment ID.
		instance.put(mListFragment.getFragmentId(),
				mListFragment.onSaveInstance());
		mApplication.saveInstance(getClass(), instance);

		super.onSaveInstanceState(outState);

		PerfTimer.end(start);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		long start = PerfTimer.start();
		// The list fragment gets the touch first, and the base class sees the event only if the
		// fragment did not consume it.
		boolean consumed = mListFragment.onTouchEvent(event);
		if (!consumed) {
			consumed = super.onTouchEvent(event);
		}

		PerfTimer.end(start);

		return consumed;
	}
}
