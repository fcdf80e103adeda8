/*
 * Hosts the card list and, in a two-pane layout, a card detail pane. The "AddressSelect" extra
 * picks the single-pane cardlist_single layout for choosing a mail address. Picking an address
 * returns its Intent with RESULT_OK. Showing a card fills the right-pane CardViewFragment when the
 * layout has one, otherwise it starts CardViewActivity for a result. Fragment state is not put in
 * the Bundle: it is kept in the application object under this class, as an InstanceStateMap keyed
 * by fragment id.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MotionEvent;

import jp.selrerex.android.data.file.InstanceStateMap;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.fragment.AddressSelectListener;
import jp.selrerex.android.ui.fragment.CardListFragment;
import jp.selrerex.android.ui.fragment.CardListener;
import jp.selrerex.android.ui.fragment.CardViewFragment;
import jp.selrerex.android.ui.fragment.DetailListener;

public class CardListActivity extends TimerBaseActivity {
	private static final String TAG = "CardListActivity";
	
	public static final  int RESULT_FOR_CARDVIEW  = 20;

	//--------------------------------------------------------------------
	// メンバー変数
	//--------------------------------------------------------------------
	/** CardListFragment */
	private CardListFragment mCardListFragment;

	/** CardViewFragment */
	CardViewFragment mCardViewFragment;

	@Override
	protected void onActivityResult(
		int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 名刺詳細画面遷移。
		case RESULT_FOR_CARDVIEW:
			// Results from CardViewActivity are forwarded to the list fragment so it can react to
			// changes made there.
			mCardListFragment.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//--------------------------------------------------------------------
	// ライフサイクルイベント
	//--------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Intent intent = getIntent();
		// メールアドレス選択モードかどうか
		boolean mailSelect = intent.getBooleanExtra("AddressSelect", false);
		Log.v(TAG, String.format("mailSelect [%s]", (mailSelect ? "true" : "false")));
		
		// レイアウトのセット（onCreate内）
		if (!mailSelect) {
			setContentView(LayoutIds.cardlist);
		} else {
			setContentView(LayoutIds.cardlist_single);
		}

		// --- フラグメントの設定
		final FragmentManager fragmentManager = getSupportFragmentManager();

		// --- CardList Fragment
		mCardListFragment =
			(CardListFragment) fragmentManager.findFragmentById(
				IdRes.CardList_Fragment);
		// findFragmentById must find the list fragment in both layouts, since it is used without a
		// null check.
		mCardListFragment.setEnableToolbaControl(true);
		mCardListFragment.onDataRequest(intent);
		
		// Activity をリスナーに登録
		mCardListFragment.setMailAddressSelectorInterface(
			new AddressSelectListener() {
			@Override
			public void selectAddress(Intent intent) {
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		// These listeners read mCardViewFragment when they fire. They therefore see the value
		// assigned further down, even though that assignment comes later in onCreate.
		mCardListFragment.setCardListInterface(new CardListener() {

			@Override
			public void showCard(Intent intent) {
				if (mCardViewFragment != null) {
					// initialize the Fragment
					mCardViewFragment.onDataRequest(intent);
					// Show the View
					mCardViewFragment.showContent();
				} else {
					// Single pane: the same Intent is retargeted at CardViewActivity, and its
					// result comes back through onActivityResult.
					intent.setClass(CardListActivity.this,
						CardViewActivity.class);

					CardListActivity.this.startActivityForResult(
						intent, RESULT_FOR_CARDVIEW);
				}
			}

			@Override
			public void updateCard(Intent intent) {
				// Unlike showCard, a single-pane layout does nothing here.
				if (mCardViewFragment != null) {
					// initialize the Fragment
					mCardViewFragment.onDataRequest(intent);
					// Show the View
					mCardViewFragment.showContent();
				}
			}
		});

		// --- CardView Fragment
		mCardViewFragment =
			(CardViewFragment) fragmentManager.findFragmentById(
				IdRes.CardView_Fragment);
		// A non-null detail fragment means the loaded layout has a right pane.
		if (mCardViewFragment != null) {
			Log.v(TAG, "Multi pane");
			mCardViewFragment.setCardViewInterface(new DetailListener() {

				@Override
				public void deleteFinish() {
				}

				@Override
				public void showDetailView(Intent intent) {
					intent.setClass(
						CardListActivity.this, CardViewActivity.class);
					// From the right pane, the full detail opens in CardViewActivity with the same
					// request code, so its result also reaches the list fragment.
					CardListActivity.this.startActivityForResult(
						intent, RESULT_FOR_CARDVIEW);
				}
			});
			mCardViewFragment.setRightPane(true);
		} else {
			Log.v(TAG, "Single pane");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		InstanceStateMap ism = new InstanceStateMap();

		ism.put(
			mCardListFragment.getFragmentId(), mCardListFragment.onSaveInstance());

		// Saved before super so the application-held map is written while the fragment is still
		// intact. The map is keyed by this class, so a later save replaces it.
		mApplication.saveInstance(getClass(), ism);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		InstanceStateMap ism =
			(InstanceStateMap) mApplication.restoreInstance(getClass());

		if (ism != null) {
			// Restores only the list fragment; the detail pane's state is not part of the map.
			mCardListFragment.onRestoreInstance(
				ism.get(mCardListFragment.getFragmentId()));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The list fragment gets the first chance at each touch. Only unconsumed events reach the
		// default handling.
		if (mCardListFragment.onTouchEvent(event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
}
