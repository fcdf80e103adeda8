/*
 * Searches a global address book and returns the mail address the user taps to the calling screen.
 * A search starts either from the single text box, which fills only the first key, or from
 * GASearchActivity, which supplies three keys. Both paths build an AddressSearchRequest from the
 * session id and mProviderNo and pass STATUS_SEARCH_GLOBAL_ADDRESS to startNetAccess. doNetAccess
 * routes that status to searchAddress, which picks the Exchange or Notes API from the service URI,
 * and postNetAccess loads the results into the adapter and shows a count alert. The provider
 * number and the last result list are kept in mApplication across recreation, and several handlers
 * clear focus from the search box on taps or confirm keys.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.file.AddressListState;
import jp.selrerex.android.data.file.SearchKeyData;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.GlobalAddressAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.AddressSearchRequest;
import jp.selrerex.common.data.mail.AddressSearchResult;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * 全社アドレス帳データの検索画面.
 *
 */
public class GAddressListActivity extends TimerBaseActivity {
	public final static String RESULT_SELECT_MAIL = "SelectedMailAddress";/* 呼び出し元に返す戻り値のキー */

	public final static String PROVIDER_NO_KEY = "providerNo";/* 全社アドレス帳指定のキー */

	/**
	 * doNetAccess and postNetAccess both switch on this code, so it ties a startNetAccess call to
	 * its handling.
	 */
	public final static int STATUS_SEARCH_GLOBAL_ADDRESS = 100;/* 全社アドレス帳の検索 */

	/**
	 * Request code for launching GASearchActivity; onActivityResult matches it to read the
	 * returned keys.
	 */
	public final static int RESULT_FOR_ADVANCED_SEARCH = 10;

	TextView mSearchText;/* 入力ボックスの参照 */
	private ListView mListView;/* リストビューの参照 */
	/**
	 * Last result list with a positive count; it stays null until such a search and is what
	 * onSaveInstanceState stores.
	 */
	private List<MailAddress2> mSearchList;/* 検索リスト */
	GlobalAddressAdapter mAdapter;/* データアダプタ */
	GestureDetector mTapDetector;/* タップを検知 */

	/**
	 * Stays -1 when the launching intent carries no providerNo extra.
	 */
	int mProviderNo;/* 全社アドレス帳の識別子 */

	/**
	 * ツールバーの準備、追加.
	 */
	private void prepareToolbar() {
		ToolbarItem[] cbs = {
				new ToolbarItem("Search", getResources().getDrawable(DrawableRes2.toolbar_ic_search)),
				null,
				null,
		};
		cbs[0].setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				// 詳細検索画面を呼び出し
				Intent intent = new Intent(GAddressListActivity.this, GASearchActivity.class);
				startActivityForResult(intent, RESULT_FOR_ADVANCED_SEARCH);
			}
		});
		// ツールバーの設定
		addToolbarItems(cbs);
	}

	/**
	 * 検索を呼び出します.
	 *
	 * @param reqData
	 *            リクエストパラメータ
	 * @return レスポンス結果
	 */
	private AddressSearchResult searchAddress(AddressSearchRequest reqData)
			throws HttpException, ConnectionException2, ServerException {
		// With no service for this provider number, the method logs the problem and returns null
		// instead of making a request.
		ServiceItem service = getServiceItem(mProviderNo);
		if (service == null) {
			Log.e(this.getClass().getSimpleName(), String.format("ServiceItem is null providerNo : [%d]", mProviderNo));
			return null;
		}
		String action = service.getUri();
		// The backend is chosen by exact URI string: "Exchange.do" uses ExchangeApi and "Notes.do"
		// uses NotesApi; any other value is logged and yields null.
		if ("Exchange.do".equals(action)) {
			return this.getDataAccessInstance(ExchangeApi.class).searchGlobalAddress(reqData);
		} else if ("Notes.do".equals(action)) {
			return this.getDataAccessInstance(NotesApi.class).searchGlobalAddress(reqData);
		}
		Log.e(this.getClass().getSimpleName(), String.format("Unknown actoin [%s]", action));
		return null;
	}

	/**
	 * キーイベントを割り込みます.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on key release, when isGalaho() holds, the key is a confirm key and the box
		// has focus; the event still goes on to super, so it is not consumed.
		if (event.getAction() == KeyEvent.ACTION_UP && mApplication.isGalaho() && isConfirmKey(event.getKeyCode())
				&& mSearchText.hasFocus()) {
			performOnLostFocus(mSearchText);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest requestData) throws NetAccessException {
		// Statuses other than the address search fall through to the base class.
		switch (status) {
		case STATUS_SEARCH_GLOBAL_ADDRESS:
			return searchAddress((AddressSearchRequest) requestData);
		default:
			return super.doNetAccess(status, requestData);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the advanced-search result is handled here; all three keys are copied into the
		// request as returned, including null ones.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case RESULT_FOR_ADVANCED_SEARCH:
				// 詳細設定の実行
				SearchKeyData key = (SearchKeyData)data.getSerializableExtra(GASearchActivity.RESULT_KEY);

				// 全社アドレス一覧を検索
				AddressSearchRequest searchRequest = new AddressSearchRequest(getSessionId(), mProviderNo);
				searchRequest.setSearchKey(key.getKey1(), key.getKey2(), key.getKey3());
				this.showNetDialog(this.getString(StringRes2.NetDialog_GlobalAddress));
				this.startNetAccess(STATUS_SEARCH_GLOBAL_ADDRESS, searchRequest);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 画面レイアウトの設定
		setContentView(LayoutIds.gaddress);
		// 現画面に保持データ識別子を設定
		setInstanceDataName();

		// 引数を取得
		Intent intent = getIntent();
		// The intent value may be replaced later by the saved provider number in
		// onRestoreInstanceState.
		mProviderNo = intent.getIntExtra(PROVIDER_NO_KEY, -1);

		// The adapter starts with no list and is filled later through setGlobalAddressList.
		mAdapter = new GlobalAddressAdapter(this, null, getScaleLevel());

		// This detector drives the focus clearing in both touch handlers below.
		mTapDetector = new GestureDetector(new TapGestureListener());

		// 入力ボックスを取得
		mSearchText = (TextView)findViewById(IdRes.GAddress_Search).findViewById(IdRes.Search_Input);
		mSearchText.setHint(StringRes2.GAddress_Search);
		mSearchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				performOnGetForcus(view);
			}
		});
		mSearchText.setOnFocusChangeListener(handleToolbarListener());

		// 検索ボタン
		Button btnSearch = (Button)findViewById(IdRes.GAddress_Search).findViewById(IdRes.Search_Btn);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String searchKey = mSearchText.getText().toString();
				// An empty box does nothing: no request is sent and the keyboard stays open.
				if (StringUtils.isEmpty(searchKey)) {
					// 空文字列の場合は処理なし
					return;
				}

				// キーボードを閉じる
				dismissInputMethodKey(mSearchText);
				// 全社アドレス一覧を検索
				AddressSearchRequest searchRequest = new AddressSearchRequest(getSessionId(), mProviderNo);
				// A quick search sets only the first key and leaves the other two null.
				searchRequest.setSearchKey(searchKey, null, null);
				showNetDialog(getString(StringRes2.NetDialog_GlobalAddress));
				startNetAccess(STATUS_SEARCH_GLOBAL_ADDRESS, searchRequest);
			}
		});

		// リスト
		mListView = (ListView)findViewById(IdRes.GAddress_List);
		// リストビューの末尾にダミー要素を追加
		mListView.addFooterView(new PaddingView(this), null, false);
		// Picking an item first drops focus from the box; a null item leaves the screen open.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				performOnLostFocus(mSearchText);
				MailAddress2 mailAddress = (MailAddress2)mAdapter.getItem(position);
				if (mailAddress == null) {
					return;
				}
				// 呼び出し元に戻り値を設定して、画面を終了
				Intent data = new Intent();
				// Only the mail string is returned, under RESULT_SELECT_MAIL.
				data.putExtra(RESULT_SELECT_MAIL, mailAddress.getMail());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		mListView.setAdapter(mAdapter);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motion) {
				if (mTapDetector.onTouchEvent(motion)) {
					// タップを検知
					if (mSearchText.hasFocus()) {
						performOnLostFocus(mSearchText);
					}
				}
				// Returning false leaves scrolling and item clicks to the list; the detector only
				// observes touches.
				return false;
			}
		});

		prepareToolbar();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The restored provider number and list replace the values set in onCreate, and the list
		// is pushed back into the adapter.
		AddressListState state = (AddressListState)mApplication.restoreInstance(this.getClass());
		if (state != null) {
			mProviderNo = state.getProviderNo();
			mSearchList = state.getSearchList();
			mAdapter.setGlobalAddressList(mSearchList);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting delays focus removal to a later turn of the main loop instead of doing it inside
		// onResume.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				performOnLostFocus(mSearchText);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		AddressListState state = new AddressListState();
		state.setProviderNo(mProviderNo);
		state.setSearchList(mSearchList);
		mApplication.saveInstance(this.getClass(), state);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Handles taps that land outside the list, which the list's own touch listener never sees.
		if (mTapDetector.onTouchEvent(event)) {
			// リストビュー以外をタップした場合に対策
			if (mSearchText.hasFocus()) {
				performOnLostFocus(mSearchText);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		// If the base class rejects the response, the method returns at once and skips the dialog
		// dismissal and alert below.
		if (super.postNetAccess(status, response) == false) {
			return false;
		}

		String title = null;
		String msg = null;
		switch (status) {
		case STATUS_SEARCH_GLOBAL_ADDRESS:
			AddressSearchResult searchResult = (AddressSearchResult) response;
			// A count of 1 uses the singular format and 5 uses the plural one, and isOver appends
			// the over-limit text. A count of 0 shows the no-result alert and leaves the earlier
			// list in the adapter.
			if (searchResult.getCount() > 0) {
				mSearchList = searchResult.getAddressList();
				mAdapter.setGlobalAddressList(mSearchList);
				title = getString(StringRes2.Alert_GAddressTitle);
				if (searchResult.getCount() == 1) {
					msg = String.format(getString(StringRes2.GASearch_Result), searchResult.getCount());
				} else if (searchResult.getCount() > 1) {
					msg = String.format(getString(StringRes2.GASearch_Results), searchResult.getCount());
				}
				if (searchResult.isOver()) {
					msg += getString(StringRes2.GASearch_ResultOver);
				}
			} else {
				title = getString(StringRes2.Alert_GAddressTitle);
				msg = getString(StringRes2.Alert_GAddressNoResult);
			}
			break;
		}// end switch

		dismissNetDialog();

		// Focus moves to the list so the search box no longer holds it once results are shown.
		mListView.requestFocus();

		// The alert appears only when both texts are set; for any other status both stay null and
		// nothing is shown.
		if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(msg)) {
			showAlert(title, msg);
		}

		return true;
	}
}
